/*
 * Reacts to ad events on the boost screen by flagging adShowing and sending show and click counts
 * to Umeng analytics. On dismiss, close or failure it opens the boost result for the current boost
 * type and finishes the activity.
 */
package app.boost.ui.screen.callback;

import base.core.feature.ad.AdEventListener;

import app.analytics.UmengAnalytics;

import app.common.util.helpers.CommonUtils;

import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;

import java.util.HashMap;

/** 加速页面的广告事件回调 */
public class PhoneBoostAdListener implements AdEventListener {

    public final PhoneBoostActivity activity;

    public PhoneBoostAdListener(PhoneBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
        // adShowing stays true until dismiss or close resets it; onAdFailed does not touch it.
        activity.adShowing = true;

        // 统计展示次数
        final HashMap<String, Object> map = new HashMap<>();
        // The function parameter carries the boost type's id as text, so show counts can be split
        // per feature.
        map.put("function", CommonUtils.create("").append(activity.boostType.id).toString());
        UmengAnalytics.onEvent("videoad_show", map);
        UmengAnalytics.onEvent("ad_show_not_baidu", null);
        UmengAnalytics.onEvent("ad_show_total", null);
    }

    @Override
    public void onAdClick() {
        // 统计点击次数
        UmengAnalytics.onEvent("videoad_click", null);
    }

    @Override
    public void onAdDismiss() {
        activity.adShowing = false;
        // Dismiss and close take the same path: the result is requested before finish() closes
        // this activity.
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
     * With no ad to show, the result still opens.
     */
    @Override
    public void onAdFailed() {
        activity.showBoostResult(activity.boostType);
        activity.finish();
    }
}
