/*
 * Fallback posted by SdkInitTask: moves to the main screen only if no ad has been shown and the
 * activity isn't already finishing.
 */
package app.splash.startup;

import com.pritatix.mobile.screen.splash.SplashActivity;

public class SplashFinishRunnable implements Runnable {

    public final SdkInitTask task;

    public SplashFinishRunnable(SdkInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SplashActivity activity = task.locationTask.phoneTask.holder.activity;
        if (!activity.adShown && !activity.isFinishing()) {
            activity.jumpToMain();
        }
    }
}
