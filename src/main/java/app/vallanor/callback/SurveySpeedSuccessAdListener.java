/*
 * Handles ad events for the speed-test result screen. It shows the ad through the activity's
 * adLoader as soon as loading finishes, and reports displays and clicks to Umeng under fixed event
 * names. Ready, failed, exposed and close events are ignored.
 */
package app.vallanor.callback;

import base.core.feature.ad.AdEventListener;
import app.analytics.UmengAnalytics;

import com.pritatix.mobile.vallanor.SurveySpeedSuccessActivty;

public class SurveySpeedSuccessAdListener implements AdEventListener {

    public final SurveySpeedSuccessActivty activity;

    public SurveySpeedSuccessAdListener(SurveySpeedSuccessActivty activity) { this.activity = activity; }

    /**
     * Shows the ad as soon as it loads; activity.adLoader must already be set by then.
     */
    @Override
    public void onAdLoaded() { activity.adLoader.showAd(); }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdExposed() {

    }

    /**
     * Each display records three separate events, so one impression raises three counters.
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
    public void onAdClose() {

    }
}
