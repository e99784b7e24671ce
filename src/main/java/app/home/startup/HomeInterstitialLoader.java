package app.home.startup;

import base.core.feature.ad.InterstitialAdManager;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.pritatix.mobile.screen.main.home.FragmentHome;

/**
 * Runnable that prepares the home interstitial and loads it now or after the mediation config
 * arrives.
 */
public class HomeInterstitialLoader implements Runnable {
    public final FragmentHome home;

    public HomeInterstitialLoader(FragmentHome fragmentHome) {
        this.home = fragmentHome;
    }

    @Override
    public void run() {
        // home.interstitialAd is read only after this call, which may set it.
        home.loadInterstitialAd();
        InterstitialAdManager interstitialAd = home.interstitialAd;
        // A null manager after loadInterstitialAd means nothing is loaded and no callback is
        // registered.
        if (interstitialAd != null) {
            if (TTMediationAdSdk.configLoadSuccess()) {
                interstitialAd.loadAd();
            } else {
                // Load once the mediation config becomes available
                TTMediationAdSdk.registerConfigCallback(interstitialAd.configCallback);
            }
        }
    }
}
