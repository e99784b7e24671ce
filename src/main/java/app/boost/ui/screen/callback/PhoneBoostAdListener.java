package app.boost.ui.screen.callback;

import app.boost.ui.ads.AdEventListener;

import app.boost.ui.analytics.EventTracker;

import app.util.text.builder.MessageBuilder;

import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;

import java.util.HashMap;

/** 加速页面的广告事件回调 */
public class PhoneBoostAdListener implements AdEventListener {

    public final PhoneBoostActivity activity;

    public PhoneBoostAdListener(PhoneBoostActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks the ad as showing and records one show event tagged with the boost type id, plus two
     * total counters.
     */
    @Override
    public void onAdShow() {
        activity.adShowing = true;

        // 统计展示次数
        final HashMap<String, Object> map = new HashMap<>();
        map.put("function", MessageBuilder.of("").append(activity.boostType.id).toString());
        EventTracker.onEvent("videoad_show", map);
        EventTracker.onEvent("ad_show_not_baidu", null);
        EventTracker.onEvent("ad_show_total", null);
    }

    @Override
    public void onAdClick() {
        // 统计点击次数
        EventTracker.onEvent("videoad_click", null);
    }

    /**
     * Dismiss and close both clear the flag, show the result for the current boost type and finish
     * the activity, so either callback ends the screen.
     */
    @Override
    public void onAdDismiss() {
        activity.adShowing = false;
        activity.showBoostResult(activity.boostType);
        activity.finish();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClose() {
        activity.adShowing = false;
        activity.showBoostResult(activity.boostType);
        activity.finish();
    }

    @Override
    public void onAdSkip() {
    }

    /**
     * A failed ad neither shows the result nor finishes the activity.
     */
    @Override
    public void onAdFailed() {
    }
}
