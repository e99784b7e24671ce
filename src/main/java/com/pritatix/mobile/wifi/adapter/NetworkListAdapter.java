/*
 * Lists scanned Wi-Fi networks, one row per ScanResult, showing its SSID and signal strength as a
 * percentage. Each row's tag is set to its ScanResult, so the single shared itemClickListener can
 * tell from the clicked view which network was chosen. compareByLevel offers a strongest-first
 * order for sorting the list.
 */
package com.pritatix.mobile.wifi.adapter;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.wifi.wifilibrary.WiFiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of scanned networks: name and signal; each row's tag is its ScanResult for the click listener.
 */
public class NetworkListAdapter extends RecyclerView.Adapter<NetworkListAdapter.ViewHolder> {

    /**
     * Final list that callers fill in place; the adapter must then be notified of the change.
     */
    public final List<ScanResult> scanResults = new ArrayList<>();
    public final WiFiManager wifiManager;
    public View.OnClickListener itemClickListener;

    public NetworkListAdapter(WiFiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Orders by RSSI, strongest first: a level of -40 sorts before -70.
     */
    public static int compareByLevel(ScanResult left, ScanResult right) {
        return Integer.compare(right.level, left.level);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScanResult scanResult = scanResults.get(position);
        holder.tvName.setText(scanResult.SSID);
        // calculateSignalLevel maps the RSSI to 0..99 for 100 levels, so a full signal shows as
        // "99%".
        holder.tvLevel.setText(WifiManager.calculateSignalLevel(scanResult.level, 100) + "%");
        // The tag is how the click listener reaches this row's network.
        holder.itemView.setTag(scanResult);
        // The listener is read at bind time, so it must be set before rows are bound or they keep
        // the old one.
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final TextView tvLevel;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_wifi_name);
            tvLevel = itemView.findViewById(R.id.tv_wifi_level);
        }
    }
}
