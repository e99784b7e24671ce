// Stand-in for the GroMore (bytedance msdk) ad mediation SDK, which cannot be had here: the load error it reports.
package com.bytedance.msdk.api;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Every stand-in load ends here: "no fill", reported on the main thread. */
    public static void noFill(java.util.function.Consumer<AdError> failure) {
        new Handler(Looper.getMainLooper()).post(() -> failure.accept(new AdError(20005, "no fill")));
    }
}
