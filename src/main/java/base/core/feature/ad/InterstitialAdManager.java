/*
 * Loading can start directly through loadAd or through configCallback once the mediation config is
 * ready; the manager is its own load callback and records success in loaded. showAd plays a loaded
 * ad at most once per load.
 */
package base.core.feature.ad;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

/** Loads an interstitial ad (once the mediation config is there) and shows it when loaded. */
public class InterstitialAdManager implements TTInterstitialAdLoadCallback {
    public final Activity activity;
    public final String slotId;
    public final AdEventListener listener;
    /**
     * Invoking this callback runs loadAd.
     */
    public final TTSettingConfigCallback configCallback = this::loadAd;
    public TTInterstitialAd ttInterstitialAd;
    public boolean loaded;

    public InterstitialAdManager(Activity activity, String slotId, AdEventListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadAd() {
        ttInterstitialAd = new TTInterstitialAd(activity, slotId);
        ttInterstitialAd.loadAd(new AdSlot.Builder().setImageAdSize(600, 600).build(), this);
    }

    public void showAd() {
        if (loaded) {
            // Cleared before showing, so a second showAd without a fresh load does nothing.
            loaded = false;
            ttInterstitialAd.showAd(activity);
            listener.onAdShow();
        }
    }

    @Override
    public void onInterstitialLoad() {
        loaded = true;
        listener.onAdLoaded();
    }

    @Override
    public void onInterstitialLoadFail(AdError adError) {
        // A failed load leaves loaded false, so showAd stays a no-op.
        listener.onAdFailed();
    }
}
