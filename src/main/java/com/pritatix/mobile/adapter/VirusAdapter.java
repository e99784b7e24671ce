/*
 * Lists flagged apps with their icon and label; tapping a row fires ACTION_DELETE with a package:
 * uri so the system uninstall prompt for that app appears. The row is not removed here: the list
 * changes only if the caller updates taskInfoList and notifies the adapter.
 */
package com.pritatix.mobile.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.model.TaskInfo;

import java.util.List;

/**
 * Rows of flagged apps; tapping a row opens the system uninstall for that app.
 */
public class VirusAdapter extends RecyclerView.Adapter<VirusAdapter.ViewHolder> {
    /**
     * Held as passed by the caller, not copied.
     */
    public List<TaskInfo> taskInfoList;
    public VirusItemListener listener;

    public VirusAdapter(List<TaskInfo> taskInfoList, VirusItemListener listener) {
        this.taskInfoList = taskInfoList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_antivirus_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskInfo taskInfo = taskInfoList.get(position);
        holder.imIcon.setImageDrawable(taskInfo.getAppinfo().loadIcon(holder.itemView.getContext().getPackageManager()));
        holder.tvName.setText(taskInfo.getTitle());
        holder.itemView.setOnClickListener(v -> v.getContext().startActivity(
                new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + taskInfo.getPackageName()))));
    }

    @Override
    public int getItemCount() {
        return taskInfoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imIcon;
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            imIcon = itemView.findViewById(R.id.im_app_icon);
            tvName = itemView.findViewById(R.id.tv_app_name);
        }
    }

    /**
     * Declares no methods; an instance is passed in and held as listener.
     */
    public interface VirusItemListener {
    }
}
