package app.vallanor.callback;

import app.main.core.ad.AdEventListener;
import app.main.core.analytics.EventTracker;

import com.pritatix.mobile.vallanor.SurveySuccessActivty;

/**
 * Ad callbacks for the result screen: shows the ad as soon as it loads and logs impression and
 * click events.
 */
public class SurveySuccessAdListener implements AdEventListener {

    public final SurveySuccessActivty activity;

    public SurveySuccessAdListener(SurveySuccessActivty activity) { this.activity = activity; }

    /**
     * Relies on activity.adManager already being set when loading finishes.
     */
    @Override
    public void onAdLoaded() { activity.adManager.showAd(); }

    @Override
    public void onAdReady() {}

    @Override
    public void onAdFailed() {}

    @Override
    public void onAdExposed() {}

    @Override
    public void onAdShow() {
        // One impression sends three events, and each must stay in step with the others for the
        // totals to match.
        EventTracker.onEvent("native_result_impress", null);
        EventTracker.onEvent("ad_show_total", null);
        EventTracker.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdClick() { EventTracker.onEvent("native_result_click", null); }

    @Override
    public void onAdClose() {}
}
