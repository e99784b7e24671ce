// Stand-in for the GroMore (bytedance msdk) ad mediation SDK: the interstitial ad. A load never
// fills: it ends in onInterstitialLoadFail on the main thread and nothing is shown.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTInterstitialAd {
    public TTInterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        AdError.noFill(callback::onInterstitialLoadFail);
    }

    public void showAd(Activity activity) {
    }

    public void destroy() {
    }
}
