// Stand-in for the GroMore (bytedance msdk) ad mediation SDK: the full-screen video ad. A load
// never fills: it ends in onFullVideoLoadFail on the main thread and nothing is shown.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTFullVideoAd {
    public TTFullVideoAd(Activity activity, String adUnitId) {
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        AdError.noFill(callback::onFullVideoLoadFail);
    }

    public void showFullAd(Activity activity) {
    }
}
