/*
 * Drives the ad inside a result dialog. The ad is shown through the dialog's adHelper as soon as
 * it loads. A show sends impression events tagged with the dialog's function id, and a click sends
 * a click event and dismisses the dialog. The other callbacks do nothing.
 */
package app.result.listeners;

import base.core.feature.ad.AdEventListener;
import app.analytics.UmengAnalytics;
import app.common.util.helpers.CommonUtils;

import com.pritatix.mobile.screen.result.ResultDialog;

import java.util.HashMap;

public class ResultDialogAdListener implements AdEventListener {
    public final ResultDialog dialog;

    public ResultDialogAdListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded() {
        dialog.adHelper.showAd();
    }

    @Override
    public void onAdShow() {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("function", CommonUtils.create("").append(dialog.function.id).toString());
        UmengAnalytics.onEvent("native_result_dialog_impress", eventMap);
        UmengAnalytics.onEvent("ad_show_total", null);
        UmengAnalytics.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdClick() {
        UmengAnalytics.onEvent("native_result_dialog_click", null);
        // dismissAllowingStateLoss lets the dismissal go through even after the host's state has
        // been saved, where a plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onAdFinished() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdSkipped() {

    }
}
