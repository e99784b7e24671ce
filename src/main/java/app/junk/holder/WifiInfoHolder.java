/*
 * Carries a WifiInfo as an event payload, stored as given.
 */
package app.junk.holder;

import android.net.wifi.WifiInfo;

public class WifiInfoHolder extends BaseHolder {

    public WifiInfo wifiInfo;

    public WifiInfoHolder(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }
}
