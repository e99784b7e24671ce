package app.base.common.wifi.core;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Keeps the system Wi-Fi service, set when the first manager is built for a context.
 */
public class BaseWiFiManager {

    public static WifiManager systemWifiManager;
    public Context context;

    public BaseWiFiManager(Context context) {
        this.context = context;
        // Static, so each new manager overwrites the service that all instances share.
        systemWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }
}
