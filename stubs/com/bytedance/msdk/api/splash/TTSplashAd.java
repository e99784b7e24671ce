// Stand-in for the GroMore (bytedance msdk) ad mediation SDK: the splash ad. A load never fills:
// it ends in onSplashAdLoadFail on the main thread and nothing is shown.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdError;

import java.util.ArrayList;
import java.util.List;

public class TTSplashAd {
    public TTSplashAd(Activity activity, String adUnitId) {
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
    }

    public void loadAd(AdSlot adSlot, PangleNetworkRequestInfo requestInfo, TTSplashAdLoadCallback callback, int timeout) {
        AdError.noFill(callback::onSplashAdLoadFail);
    }

    public void showAd(ViewGroup container) {
    }

    public int getAdNetworkPlatformId() {
        return -1;
    }

    public String getAdNetworkRitId() {
        return null;
    }

    public String getPreEcpm() {
        return null;
    }

    public List<Object> getAdLoadInfoList() {
        return new ArrayList<>();
    }

    public void destroy() {
    }
}
