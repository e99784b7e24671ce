package app.junk.holder;

/**
 * Posted with an SSID and its connected state; both fields stay mutable.
 */
public class WifiConnectionHolder extends BaseHolder {

    public String ssid;
    public boolean connected;

    /**
     * SSID and flag are independent; a null SSID is not rejected.
     */
    public WifiConnectionHolder(String ssid, boolean connected) {
        this.ssid = ssid;
        this.connected = connected;
    }
}
