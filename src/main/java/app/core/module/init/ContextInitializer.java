package app.core.module.init;

import android.content.Context;

/**
 * Start-up hook for the content-feed SDK. The feed views carry their own app id, so nothing is
 * set up here.
 */
public class ContextInitializer {
    public static void init(Context context) {
    }
}
