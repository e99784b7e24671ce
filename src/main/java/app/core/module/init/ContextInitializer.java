package app.core.module.init;

import android.content.Context;

/** Start-up hook for the content-feed SDK; its views carry their own app id, so nothing to do. */
public class ContextInitializer {
    /**
     * Does nothing, so calling it has no effect.
     */
    public static void init(Context context) {
    }
}
