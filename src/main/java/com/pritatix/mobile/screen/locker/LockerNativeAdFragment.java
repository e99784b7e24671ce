/*
 * Inflates the ad page, builds a NativeAdManager for its container at full screen width and starts
 * a load. A loaded ad is shown at once, and a failed load only sets adLoadFailed. The manager is
 * destroyed with the fragment.
 */
package com.pritatix.mobile.screen.locker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import base.core.feature.ad.AdEventListener;
import base.core.feature.ad.NativeAdManager;

import com.pritatix.mobile.R;

/**
 * Page 0 of the info locker: one native ad; adLoadFailed tells the pager it may unlock.
 */
public class LockerNativeAdFragment extends Fragment {
    /**
     * Starts false and becomes true only from onAdError. Nothing here resets it.
     */
    public boolean adLoadFailed;
    public NativeAdManager adManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locker_ad, container, false);
        adManager = new NativeAdManager(getContext(), view.findViewById(R.id.rl_ad_container), "NATIVE_LOCKER_AD_SLOT_ID",
                getResources().getDisplayMetrics().widthPixels, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                adManager.showAd();
            }

            @Override
            public void onAdError() {
                adLoadFailed = true;
            }
        });
        // Called after adManager is assigned, so the listener's showAd call has a manager to use
        // whenever a load finishes.
        adManager.loadAd();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adManager.destroy();
    }
}
