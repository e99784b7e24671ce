/*
 * Final startup step: initializes the analytics, SDK, context and tracking modules once per
 * process, then starts loading the splash ad and arms a fallback that leaves the splash screen.
 */
package app.splash.startup;

import app.core.module.init.ContextInitializer;

import android.content.Context;
import android.os.Handler;

import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.screen.splash.SplashActivity;

import java.util.concurrent.Callable;

import org.litepal.LitePalApplication;

import app.analytics.UmengAnalytics;
import app.core.module.sdk.SdkInitializer;
import cleaner.core.base.utils.TrackingInitializer;

public class SdkInitTask implements Callable {

    public final CoarseLocationPermissionTask locationTask;

    public SdkInitTask(CoarseLocationPermissionTask locationTask) {
        this.locationTask = locationTask;
    }

    @Override
    public Object call() throws Exception {
        // The static flag skips initialization on later runs, while the ad load and timer below
        // still happen each time.
        if (!CleanMasterApp.sdkInitialized) {
            Context applicationContext = LitePalApplication.getContext();
            UmengAnalytics.init(applicationContext);
            SdkInitializer.init();
            ContextInitializer.init(applicationContext);

            TrackingInitializer.initTracking();
            CleanMasterApp.sdkInitialized = true;
        }

        // The no-argument Handler below binds to the calling thread's Looper, so call() must run
        // on a thread that has one.
        SplashActivity.loadSplashAd(locationTask.phoneTask.holder.activity);
        // Leave the splash screen if no ad has been shown after 15 seconds.
        new Handler().postDelayed(new SplashFinishRunnable(this), 15000L);
        return null;
    }
}
