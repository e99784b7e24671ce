// Stand-in for the GroMore (bytedance msdk) ad mediation SDK: SDK set-up and its config state.
// The config counts as loaded once initialize ran; the ads themselves never fill.
package com.bytedance.msdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static boolean configLoaded;
    private static final List<TTSettingConfigCallback> callbacks = new ArrayList<>();

    public static void initialize(Context context, String appId) {
        // Config counts as loaded at once and callbacks run inside initialize, unlike the SDK,
        // which fetches its config over the network first.
        configLoaded = true;
        for (TTSettingConfigCallback callback : new ArrayList<>(callbacks)) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
