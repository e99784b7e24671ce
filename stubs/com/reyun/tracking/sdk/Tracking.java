// Stand-in for the Reyun tracking SDK, which cannot be had here: records nothing.
package com.reyun.tracking.sdk;

import android.app.Application;

public class Tracking {
    public static void setDebugMode(boolean debug) {
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
    }
}
