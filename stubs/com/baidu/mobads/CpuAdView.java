// Stand-in for the Baidu mobads SDK: the content-feed view. It stays a plain empty view and
// reports its load error to its listener on the main thread (no fill).
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;

public class CpuAdView extends FrameLayout {
    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        // Always reports "no fill" on the main thread, unlike the SDK view, which requests a
        // content feed.
        new Handler(Looper.getMainLooper()).post(() -> listener.loadDataError("no fill"));
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public interface CpuAdViewInternalStatusListener {
        void onAdImpression(String impressionAdNums);

        void onAdClick();

        void onContentImpression(String impressionContentNums);

        void onContentClick();

        void loadDataError(String message);
    }
}
