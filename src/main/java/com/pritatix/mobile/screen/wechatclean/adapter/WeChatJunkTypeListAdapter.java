/*
 * Binds a list of WeChat junk categories into rows that either spin a loading indicator or, once
 * mode is 2, show each category's size, a done icon and a checkbox. The owner fills junkTypes,
 * sets mode and the two listeners, then asks for a rebind. onBindViewHolder reads all of these
 * fields on every bind, so changing them alone does not redraw rows already on screen. The
 * listeners receive only the view, so each row stores its bean and size as view tags for them to
 * read back.
 */
package com.pritatix.mobile.screen.wechatclean.adapter;

import app.settings.MemoryUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.wechatclean.bean.WeChatJunkTypeBean;
import com.pritatix.mobile.widget.RotateLoading;

import java.util.ArrayList;
import java.util.List;

public class WeChatJunkTypeListAdapter extends RecyclerView.Adapter {

    /**
     * Rows appear in list order. Each bean's title and icon are resource ids passed straight to
     * setText and getDrawable.
     */
    public List<WeChatJunkTypeBean> junkTypes = new ArrayList<>();
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public View.OnClickListener itemClickListener;
    /**
     * Any value other than 2, including the default 0, binds every row in its loading state.
     */
    public int mode = 0;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wechat_junk_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        WeChatJunkTypeBean bean = junkTypes.get(position);
        itemHolder.fileIcon.setImageDrawable(ContextCompat.getDrawable(itemHolder.itemView.getContext(), bean.icon));
        itemHolder.nameText.setText(bean.title);
        if (mode == 2) {
            itemHolder.loading.setVisibility(View.INVISIBLE);
            itemHolder.checkBox.setVisibility(View.VISIBLE);
            itemHolder.sizeTypeText.setVisibility(View.VISIBLE);
            itemHolder.sizeText.setVisibility(View.VISIBLE);
            itemHolder.doneIcon.setVisibility(View.VISIBLE);
            // MemoryUtil splits the size across two views, one for the number and one for its
            // unit.
            MemoryUtil.setSizeText(bean.junkSize, itemHolder.sizeText, itemHolder.sizeTypeText);
            // The click and check listeners get only a view, so these tags are how they can
            // recover the row's bean and its size without indexing into junkTypes.
            itemHolder.itemView.setTag(bean);
            itemHolder.sizeText.setTag(bean.junkSize);
            // A null listener field is skipped rather than cleared, so a recycled holder keeps
            // whatever listener it was given on an earlier bind.
            if (itemClickListener != null) {
                itemHolder.itemView.setOnClickListener(itemClickListener);
            }
            //默认勾选垃圾和缓存
            if (bean.title == R.string.wechat_clean_list_title_junk ||
                    bean.title == R.string.wechat_clean_list_title_ache) {
                itemHolder.checkBox.setChecked(true);
            } else {
                // A recycled holder may still carry a junk or cache row's check.
                itemHolder.checkBox.setChecked(false);
            }
            if (checkedChangeListener != null) {
                itemHolder.checkBox.setOnCheckedChangeListener(checkedChangeListener);
            }
        } else {
            // Hidden views use INVISIBLE rather than GONE, so the row keeps its full height while
            // the spinner runs.
            itemHolder.loading.setVisibility(View.VISIBLE);
            itemHolder.checkBox.setVisibility(View.INVISIBLE);
            itemHolder.sizeTypeText.setVisibility(View.INVISIBLE);
            itemHolder.sizeText.setVisibility(View.INVISIBLE);
            itemHolder.doneIcon.setVisibility(View.INVISIBLE);
            itemHolder.loading.scaleIn();
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so onBindViewHolder is never reached with
        // nothing to index.
        return junkTypes == null || junkTypes.size() == 0 ? 0 : junkTypes.size();
    }

    /**
     * Each row view is looked up once when the holder is created, and every bind reuses these
     * references; an id absent from item_wechat_junk_select leaves its field null.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView fileIcon;
        public TextView sizeText;
        public TextView sizeTypeText;
        public TextView nameText;
        public RotateLoading loading;
        public ImageView doneIcon;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.ckItem);
            fileIcon = itemView.findViewById(R.id.imgFileApk);
            sizeText = itemView.findViewById(R.id.tvSize);
            sizeTypeText = itemView.findViewById(R.id.tvSizeType);
            nameText = itemView.findViewById(R.id.tvName);
            loading = itemView.findViewById(R.id.loading);
            doneIcon = itemView.findViewById(R.id.img_done);
        }
    }

}
