// Stand-in for the GroMore (bytedance msdk) ad mediation SDK: one loaded native (express) ad.
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeAd {
    View getExpressView();

    void onPause();

    void resume();

    void destroy();
}
