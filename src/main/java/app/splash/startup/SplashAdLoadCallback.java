/*
 * Receives the splash ad load result for a SplashActivity. A timeout and a load failure are
 * handled alike: log the ad's load info when an ad object exists, move to the main screen, and
 * send the splash_failed_first_time event only once by clearing the first-time flag. On success
 * the ad is shown in the activity's container and the loaded event is sent, but the flag stays
 * set.
 */
package app.splash.startup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.pritatix.mobile.screen.splash.SplashActivity;
import cleaner.core.base.utils.SettingsStore;
import app.common.core.log.LogUtils;
import app.analytics.UmengAnalytics;
import app.common.util.helpers.CommonUtils;

public class SplashAdLoadCallback implements TTSplashAdLoadCallback {

    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoadTimeout() {
        // splashAd may be null here, so the load info is logged only if the object exists.
        if (activity.splashAd != null) {
            LogUtils.i("GroMore",
                CommonUtils.create("ad load infos: ")
                    .append(activity.splashAd.getAdLoadInfoList()).toString());
        }
        activity.jumpToMain();
        // Clearing the flag keeps later launches from repeating this event.
        if (SettingsStore.isSplashAdFirst()) {
            UmengAnalytics.onEvent("splash_failed_first_time", null);
            SettingsStore.setSplashAdFirst(false);
        }
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        LogUtils.e("GroMore",
            CommonUtils.create("load splash ad error : ")
                .append(adError.code).append(", ").append(adError.message).toString());
        if (activity.splashAd != null) {
            LogUtils.i("GroMore",
                CommonUtils.create("ad load infos: ")
                    .append(activity.splashAd.getAdLoadInfoList()).toString());
        }
        activity.jumpToMain();
        if (SettingsStore.isSplashAdFirst()) {
            UmengAnalytics.onEvent("splash_failed_first_time", null);
            SettingsStore.setSplashAdFirst(false);
        }
    }

    @Override
    public void onSplashAdLoadSuccess() {
        if (activity.splashAd != null) {
            activity.splashAd.showAd(activity.container);
            // adReady records whether the ad came from network platform id 6; any other id leaves
            // it false.
            activity.adReady = activity.splashAd.getAdNetworkPlatformId() == 6;
            LogUtils.i("GroMore",
                CommonUtils.create("adNetworkPlatformId: ")
                    .append(activity.splashAd.getAdNetworkPlatformId())
                    .append("   adNetworkRitId：")
                    .append(activity.splashAd.getAdNetworkRitId()).append("   preEcpm: ")
                    .append(activity.splashAd.getPreEcpm()).toString());
            if (activity.splashAd != null) {
                LogUtils.i("GroMore",
                    CommonUtils.create("ad load infos: ")
                        .append(activity.splashAd.getAdLoadInfoList()).toString());
            }
        }
        // The flag is not cleared here, so a later failure can still send the first-time failure
        // event.
        if (SettingsStore.isSplashAdFirst()) {
            UmengAnalytics.onEvent("splash_loaded_first_time", null);
        }
        LogUtils.i("GroMore", "load splash ad success ");
    }
}
