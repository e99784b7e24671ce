/*
 * connect assumes wifiManager is already filled in; it picks WEP or WPA-PSK from the latest scan
 * results, then adds the configuration and switches to it.
 */
package app.base.common.wifi.core;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Context and system Wi-Fi service set by the Wi-Fi tab; joins a WEP or WPA network with a password.
 */
public class WifiContext {

    public static final WifiContext instance = new WifiContext();
    public static Context context;
    public WifiManager wifiManager;

    public void connect(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // The platform expects a plain-text SSID wrapped in double quotes, as the password fields
        // below are too.
        config.SSID = "\"" + ssid + "\"";
        boolean wep = false;
        // Any scan result with this SSID that advertises WEP selects WEP; no match, including an
        // empty scan list, falls through to WPA-PSK.
        for (ScanResult result : wifiManager.getScanResults()) {
            if (ssid.equals(result.SSID) && result.capabilities.contains("WEP")) {
                wep = true;
            }
        }
        if (wep) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        // enableNetwork with true disables the other saved networks so this one is preferred, then
        // reconnect starts the join.
        int networkId = wifiManager.addNetwork(config);
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }
}
