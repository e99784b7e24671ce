package app.junk.holder;

import android.net.wifi.WifiInfo;

public class ActivityStack extends BaseHolder {

    public WifiInfo wifiInfo;

    /**
     * Despite the name, this only wraps a WifiInfo reference, possibly null.
     */
    public ActivityStack(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }
}
