/*
 * Shows each TaskInfo with its app icon, its label and a check box bound to the model's checked
 * flag. Tapping a row flips the flag on the model and then copies it onto the box, so the list
 * itself holds the selection a caller reads later. The adapter keeps the caller's list as passed,
 * not a copy.
 */
package com.pritatix.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.model.TaskInfo;

import java.util.List;

/**
 * Rows of apps with a check box; tapping a row toggles its checked flag.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ItemHolder> {

    public final List<TaskInfo> tasks;

    public TaskAdapter(List<TaskInfo> tasks) {
        this.tasks = tasks;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        TaskInfo task = tasks.get(position);
        // The icon is loaded from the PackageManager on each bind, on the main thread.
        holder.iconView.setImageDrawable(task.getAppinfo().loadIcon(holder.itemView.getContext().getPackageManager()));
        holder.nameText.setText(task.getTitle());
        // Resetting the box from the model on each bind stops a recycled holder from showing
        // another row's tick.
        holder.checkBox.setChecked(task.isChceked());
        // The click handler captures this bind's task, so after recycling the new listener points
        // at the holder's new item.
        holder.itemView.setOnClickListener(v -> {
            task.setChceked(!task.isChceked());
            holder.checkBox.setChecked(task.isChceked());
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;
        public CheckBox checkBox;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_check);
        }
    }
}
