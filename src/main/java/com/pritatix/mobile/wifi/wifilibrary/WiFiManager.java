/*
 * A process-wide singleton over the device's Wi-Fi service, built on BaseWiFiManager's context and
 * system manager. It answers whether Wi-Fi is on or connected, gives the current connection and
 * finds a saved configuration by SSID. Its nested receiver turns scan, Wi-Fi state and network
 * state broadcasts into calls on three static listeners that screens set. While a listener is
 * null, its events are dropped.
 */
package com.pritatix.mobile.wifi.wifilibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import app.base.common.wifi.core.BaseWiFiManager;
import wifi.scan.WifiStateListener;
import wifi.scan.WifiConnectionListener;
import wifi.scan.ScanResultListener;

/**
 * The device's Wi-Fi state, connection and saved networks; its receiver feeds the static listeners.
 */
public class WiFiManager extends BaseWiFiManager {

    /**
     * Created on demand by getInstance and always built from the application context.
     */
    public static WiFiManager instance;
    public static ScanResultListener scanResultListener;
    public static WifiStateListener wifiStateListener;
    public static WifiConnectionListener connectListener;
    public int upSpeedPercent;

    public WiFiManager(Context context) {
        super(context);
    }

    /**
     * It is synchronized so concurrent callers don't build two instances. The instance is rebuilt
     * whenever the stored context is not this context's application context.
     */
    public static synchronized WiFiManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WiFiManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isWifiEnabled() {
        return systemWifiManager.isWifiEnabled();
    }

    public boolean isWifiConnected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Returns false when there is no Wi-Fi network info at all.
        return info != null && info.isConnected();
    }

    public WifiInfo getConnectionInfo() {
        return systemWifiManager.getConnectionInfo();
    }

    public String quoteSsid(String ssid) {
        // Saved configurations keep SSIDs in double quotes, so "Home" must be compared as
        // "\"Home\"".
        return "\"" + ssid + "\"";
    }

    public WifiConfiguration getWifiConfiguration(String ssid) {
        List<WifiConfiguration> configs = systemWifiManager.getConfiguredNetworks();
        // The saved-network list can be null, so this guards it before looping.
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (quoteSsid(ssid).equals(config.SSID)) {
                    return config;
                }
            }
        }
        // Null when no saved network has this SSID.
        return null;
    }

    public static class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fetching the singleton makes sure an instance exists even if the broadcast comes
            // before any screen created one.
            WiFiManager manager = getInstance(context);
            switch (intent.getAction()) {
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    if (scanResultListener != null) {
                        scanResultListener.onScanResults(systemWifiManager.getScanResults());
                    }
                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    // Only fully enabled or disabled states reach the listener; enabling,
                    // disabling and unknown are ignored.
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    if (wifiStateListener != null
                            && (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED)) {
                        wifiStateListener.onWifiStateChanged(state == WifiManager.WIFI_STATE_ENABLED);
                    }
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (connectListener != null && info != null) {
                        // The SSID comes from the current connection info, not from the broadcast.
                        String ssid = manager.getConnectionInfo().getSSID();
                        if (info.isConnected()) {
                            connectListener.onWifiConnected(ssid);
                        } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                            connectListener.onWifiDisconnected(ssid);
                        }
                    }
                    break;
                default:
                    if (connectListener != null) {
                        // Any other action is passed on by name.
                        connectListener.onEmptyEvent(intent.getAction());
                    }
                    break;
            }
        }
    }
}
