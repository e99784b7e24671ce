// Stand-in for the GroMore (bytedance msdk) ad mediation SDK: splash ad display events.
package com.bytedance.msdk.api.splash;

public interface TTSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();
}
