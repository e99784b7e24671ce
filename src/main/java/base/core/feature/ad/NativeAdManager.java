/*
 * The ad request carries the width with height 0 and the manager receives its own load result;
 * showAd then swaps the express view into the container. pause, resume and destroy forward to the
 * loaded ad when there is one, and destroy also releases the loader.
 */
package base.core.feature.ad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;

import java.util.List;

/** Loads one native ad of the given width into a container and shows it on request. */
public class NativeAdManager implements TTNativeAdLoadCallback {
    public final RelativeLayout container;
    public final int width;
    public final AdEventListener listener;
    public final TTUnifiedNativeAd unifiedNativeAd;
    public TTNativeAd nativeAd;

    public NativeAdManager(Context context, RelativeLayout container, String slotId, int width, AdEventListener listener) {
        this.container = container;
        this.width = width;
        this.listener = listener;
        this.unifiedNativeAd = new TTUnifiedNativeAd(context, slotId);
    }

    public void loadAd() {
        unifiedNativeAd.loadAd(new AdSlot.Builder().setImageAdSize(width, 0).build(), this);
    }

    public void showAd() {
        if (nativeAd != null) {
            // Clearing first keeps the container to a single ad view when showAd is called again.
            container.removeAllViews();
            container.addView(nativeAd.getExpressView());
            listener.onAdShow();
        }
    }

    public void pause() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    public void resume() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        unifiedNativeAd.destroy();
    }

    @Override
    public void onAdLoaded(List<TTNativeAd> ads) {
        // Only the first ad is kept; an empty list leaves nativeAd null, yet listener.onAdLoaded
        // still fires and showAd then does nothing.
        nativeAd = ads.isEmpty() ? null : ads.get(0);
        listener.onAdLoaded();
    }

    @Override
    public void onAdLoadedFail(AdError adError) {
        listener.onAdFailed();
    }
}
