/*
 * Callback told whether Wi-Fi is now enabled or disabled.
 */
package wifi.scan;

public interface WifiStateListener {
    void onWifiStateChanged(boolean enabled);
}
