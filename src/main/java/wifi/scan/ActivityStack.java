package wifi.scan;

/**
 * Notified with the new enabled state whenever it changes.
 */
public interface ActivityStack {
    void onWifiStateChanged(boolean enabled);
}
