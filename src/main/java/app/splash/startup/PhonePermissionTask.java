/*
 * First startup step, built from the splash activity's holder: asks for phone state, then hands
 * over to CoarseLocationPermissionTask, which in turn leads to SdkInitTask.
 */
package app.splash.startup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.screen.splash.SplashActivity.SplashActivityHolder;

import java.util.concurrent.Callable;

import cleaner.core.base.utils.SettingsStore;
import app.common.util.helpers.CommonUtils;

public class PhonePermissionTask implements Callable {

    public final SplashActivityHolder holder;

    public PhonePermissionTask(SplashActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object call() throws Exception {
        BaseActivity activity = holder.activity;
        CoarseLocationPermissionTask task = new CoarseLocationPermissionTask(this);
        // The next step replaces whatever was pending, so it is the only action queued while the
        // permission dialog is open.
        activity.pendingActions.clear();
        activity.pendingActions.add(task);
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_PHONE_STATE },
                    119);
                // The ask_phone_state setting is stored as true only when the dialog is actually
                // shown, not when the permission is already granted or below API 23.
                CommonUtils.putValue(SettingsStore.prefs, "ask_phone_state", true);
            } else {
                task.call();
            }
        } else {
            task.call();
        }
        return null;
    }
}
