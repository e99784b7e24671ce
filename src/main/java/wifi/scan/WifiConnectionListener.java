package wifi.scan;

/**
 * Connection callbacks; each carries the network's SSID, or the broadcast action for other events.
 */
public interface WifiConnectionListener {
	void onWifiConnected(String ssid);
	void onWifiDisconnected(String ssid);
	void onEmptyEvent(String event);
}
