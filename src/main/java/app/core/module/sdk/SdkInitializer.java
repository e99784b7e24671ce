package app.core.module.sdk;

import com.bytedance.msdk.api.TTMediationAdSdk;

import org.litepal.LitePalApplication;

/** Makes sure the ad mediation SDK is initialised; called before every ad is built. */
public class SdkInitializer {
    public static void init() {
        // Skips initialisation once the config has loaded, so repeat calls cost little.
        if (!TTMediationAdSdk.configLoadSuccess()) {
            TTMediationAdSdk.initialize(LitePalApplication.getContext(), "GROMORE_APP_ID");
        }
    }
}
