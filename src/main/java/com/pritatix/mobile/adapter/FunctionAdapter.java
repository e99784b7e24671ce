/*
 * Binds each Config.FUNCTION to an inflated row with icon, title and a status line from getStatus,
 * and marks the row at highlightPosition as selected. Taps go to onFunctionClickListener when one
 * is set. The junk row reads the JunkScanner singleton's state and store at bind time, so it
 * changes only when the adapter binds again.
 */
package com.pritatix.mobile.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.core.feature.junk.JunkScanner;
import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.R;
import com.pritatix.mobile.cleanjunk.CleanJunkState;
import com.pritatix.mobile.utils.Config;

/**
 * Row of functions: icon, title and status line; the item at highlightPosition is shown selected.
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.ViewHolder> {
    public Config.FUNCTION[] functions;
    /**
     * -1 matches no position, so no row is selected by default.
     */
    public int highlightPosition = -1;
    public OnFunctionClickListener onFunctionClickListener;

    public FunctionAdapter(Config.FUNCTION[] functions, Config.TYPE_DISPLAY_ADAPTER type) {
        this.functions = functions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Config.FUNCTION function = functions[position];
        holder.icon.setImageResource(function.icon);
        holder.title.setText(function.title);
        holder.description.setText(getStatus(holder.itemView, function));
        // Set on every bind because holders are recycled; a reused view could otherwise keep an
        // old selection.
        holder.itemView.setSelected(position == highlightPosition);
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at click time, so it can be set after binding.
            if (onFunctionClickListener != null) {
                onFunctionClickListener.onFunctionClick(function);
            }
        });
    }

    /**
     * For the junk row, this gives the scanning label while state is SCANNING. After a finished
     * scan it gives the formatted size plus a junk suffix, or the clean label when the size is 0.
     * Before any scan, and for every other function, the result depends on
     * SettingsStore.isFunctionLongUnused: the to-be-optimised label when it is true, the optimised
     * label otherwise.
     */
    public String getStatus(View view, Config.FUNCTION function) {
        if (function == Config.FUNCTION.JUNK_FILES) {
            JunkScanner scanner = JunkScanner.getInstance();
            if (scanner.state == CleanJunkState.SCANNING) {
                return "正在扫描";
            }
            if (scanner.junkStore.scanned) {
                long size = scanner.junkStore.getSize();
                return size > 0 ? Formatter.formatFileSize(view.getContext(), size) + "垃圾" : "很干净";
            }
        }
        return SettingsStore.isFunctionLongUnused(function) ? "待优化" : "已优化";
    }

    @Override
    public int getItemCount() {
        return functions.length;
    }

    public interface OnFunctionClickListener {
        void onFunctionClick(Config.FUNCTION function);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            title = itemView.findViewById(R.id.tv_title);
            description = itemView.findViewById(R.id.tv_description);
        }
    }
}
