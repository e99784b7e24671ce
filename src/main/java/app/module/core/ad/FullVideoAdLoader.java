package app.module.core.ad;

import android.app.Activity;

import base.core.feature.ad.AdEventListener;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;

/** Loads a full-screen ad and shows it as soon as it has loaded. */
public class FullVideoAdLoader {
    private static final FullVideoAdLoader instance = new FullVideoAdLoader();

    public static FullVideoAdLoader getInstance() {
        return instance;
    }

    public void load(Activity activity, String slotId, int width) {
        // Empty listener, so every callback falls to its no-op default.
        load(activity, slotId, width, new AdEventListener() {});
    }

    /** As above, reporting to the listener; a failed load ends in {@code onAdFailed()}. */
    public void load(Activity activity, String slotId, int width, AdEventListener listener) {
        TTFullVideoAd ad = new TTFullVideoAd(activity, slotId);
        ad.loadFullAd(new AdSlot.Builder().setImageAdSize(width, 0).build(), new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
                listener.onAdLoaded();
                // Shown straight from the load callback, so the activity must still be alive by
                // then. onAdShow fires right after showFullAd returns.
                ad.showFullAd(activity);
                listener.onAdShow();
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // The default onAdFailed forwards to onAdError unless the listener overrides it.
                listener.onAdFailed();
            }
        });
    }
}
