/*
 * Reacts to ad lifecycle callbacks on the junk-file screen. While an ad is visible, the activity's
 * adShowing flag is set, and analytics events are sent when the ad shows and when it is clicked.
 * When the ad finishes or is closed, the flag is cleared, the junk-files result screen opens and
 * the activity finishes. The loaded, failed and skipped callbacks do nothing.
 */
package app.junk.listeners;

import base.core.feature.ad.AdEventListener;
import app.analytics.UmengAnalytics;
import app.common.util.helpers.CommonUtils;

import com.pritatix.mobile.screen.junkfile.JunkFileActivity;
import com.pritatix.mobile.utils.Config;

import java.util.HashMap;

public class JunkFileAdListener implements AdEventListener {
    public final JunkFileActivity activity;

    public JunkFileAdListener(JunkFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdShow() {
        activity.adShowing = true;
        HashMap<String, Object> eventMap = new HashMap<>();
        // The show event carries the junk-files function id, built into a string, under the key
        // "function".
        eventMap.put("function", CommonUtils.create("").append(Config.FUNCTION.JUNK_FILES.id).toString());
        UmengAnalytics.onEvent("videoad_show", eventMap);
        UmengAnalytics.onEvent("ad_show_not_baidu", null);
        UmengAnalytics.onEvent("ad_show_total", null);
    }

    @Override
    public void onAdClick() {
        UmengAnalytics.onEvent("videoad_click", null);
    }

    @Override
    public void onAdFinished() {
        activity.adShowing = false;
        // Finished and close run the same steps, so whichever one ends the ad leads to the result
        // screen.
        activity.openResultScreen(Config.FUNCTION.JUNK_FILES);
        activity.finish();
    }

    @Override
    public void onAdClose() {
        activity.adShowing = false;
        activity.openResultScreen(Config.FUNCTION.JUNK_FILES);
        activity.finish();
    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdSkipped() {

    }
}
