// Stand-in for the GroMore (bytedance msdk) ad mediation SDK: the native ad loader. A load never
// fills: it ends in onAdLoadedFail on the main thread.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTUnifiedNativeAd {
    public TTUnifiedNativeAd(Context context, String adUnitId) {
    }

    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        AdError.noFill(callback::onAdLoadedFail);
    }

    public void destroy() {
    }
}
