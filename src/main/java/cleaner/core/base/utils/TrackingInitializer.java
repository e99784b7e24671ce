/*
 * Initializes the tracking SDK with the app instance and the configured channel id, with its debug
 * mode following AppConfig.debug.
 */
package cleaner.core.base.utils;

import cleaner.core.base.config.AppConfig;

import com.pritatix.mobile.CleanMasterApp;
import com.reyun.tracking.sdk.Tracking;

public class TrackingInitializer {

    public static void initTracking() {
        // Debug mode is set on both branches, so it always matches the current config.
        if (AppConfig.debug) {
            Tracking.setDebugMode(true);
        } else {
            Tracking.setDebugMode(false);
        }

        // Needs CleanMasterApp.instance to be set already.
        Tracking.initWithKeyAndChannelId(CleanMasterApp.instance, "YOUR_TRACKING_APP_KEY", AppConfig.channelId());
    }
}
