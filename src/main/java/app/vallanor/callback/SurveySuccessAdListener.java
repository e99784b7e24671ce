/*
 * Handles ad events for the survey result screen. It shows the ad through the activity's
 * nativeAdLoader once loaded, and sends display and click events to Umeng. Other callbacks are
 * no-ops.
 */
package app.vallanor.callback;

import base.core.feature.ad.AdEventListener;
import app.analytics.UmengAnalytics;

import com.pritatix.mobile.vallanor.SurveySuccessActivty;

public class SurveySuccessAdListener implements AdEventListener {

    public final SurveySuccessActivty activity;

    public SurveySuccessAdListener(SurveySuccessActivty activity) { this.activity = activity; }

    /**
     * Relies on activity.nativeAdLoader already being set when loading finishes.
     */
    @Override
    public void onAdLoaded() { activity.nativeAdLoader.showAd(); }

    @Override
    public void onAdReady() {}

    @Override
    public void onAdFailed() {}

    @Override
    public void onAdExposed() {}

    /**
     * The event names match those in SurveySpeedSuccessAdListener, so displays and clicks from
     * both screens add to the same counters.
     */
    @Override
    public void onAdShow() {
        UmengAnalytics.onEvent("native_result_impress", null);
        UmengAnalytics.onEvent("ad_show_total", null);
        UmengAnalytics.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdClick() { UmengAnalytics.onEvent("native_result_click", null); }

    @Override
    public void onAdClose() {}
}
