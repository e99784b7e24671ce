/*
 * Shows a flat list of FilePathBean rows in which title beans head a group and the other beans are
 * files. The view type picks one of two layouts. Both layouts share a name view and two size
 * views, and only file rows also get the icon and a check box that writes back into bean.checked.
 * files and icon must be set before the list is shown, because every callback reads them.
 */
package com.pritatix.mobile.screen.wechatclean.adapter;

import app.settings.MemoryUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.cleanwxjunk.bean.FilePathBean;

import java.util.List;

/**
 * Month title rows (view type 0) and file cells (view type 1) with a check box each.
 */
public class WeChatJunkListCleanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<FilePathBean> files;
    public int icon;

    @Override
    public int getItemViewType(int position) {
        // Title rows are type 0 and file rows type 1; onCreateViewHolder picks the layout from
        // this.
        return files.get(position).isTitle ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.item_wechat_junk_title : R.layout.item_wechat_junk_file, parent, false);
        // The holder caches no views, so each bind looks them up by id again.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilePathBean bean = files.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tvName)).setText(bean.isTitle ? bean.title : bean.fileName);
        // A title shows childTotalSize, the total of its group, and a file shows its own fileSize.
        MemoryUtil.setSizeText(bean.isTitle ? bean.childTotalSize : bean.fileSize, view.findViewById(R.id.tvSize), view.findViewById(R.id.tvSizeType));
        if (bean.isTitle) {
            // The title layout has no icon or check box, so binding stops here for it.
            return;
        }
        ((ImageView) view.findViewById(R.id.imgFileApk)).setImageResource(icon);
        CheckBox checkBox = view.findViewById(R.id.ckItem);
        // The check box takes the bean's state before the listener is set. A click listener fires
        // only on user taps, so this call never writes back.
        checkBox.setChecked(bean.checked);
        // The listener is set again on each bind, so a recycled row always updates the bean it
        // shows now.
        checkBox.setOnClickListener(v -> bean.checked = checkBox.isChecked());
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
