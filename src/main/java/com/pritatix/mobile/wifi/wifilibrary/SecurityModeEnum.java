package com.pritatix.mobile.wifi.wifilibrary;

/**
 * Security of a scanned network; the Wi-Fi tab switches on the ordinal.
 */
public enum SecurityModeEnum {
    /**
     * Order matters: reordering or inserting changes the ordinals the Wi-Fi tab switches on.
     */
    OPEN, WEP, WPA, WPA2
}
