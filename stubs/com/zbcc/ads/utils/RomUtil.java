// Stand-in for the zbcc ads helper library: describes the device's ROM from Build.
package com.zbcc.ads.utils;

import android.os.Build;

public class RomUtil {
    public static String getRomInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.DISPLAY;
    }
}
