/*
 * Second startup step: asks for coarse location and then runs SdkInitTask, reaching the activity
 * through the PhonePermissionTask that created it.
 */
package app.splash.startup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pritatix.mobile.screen.BaseActivity;

import java.util.concurrent.Callable;

public class CoarseLocationPermissionTask implements Callable {

    public final PhonePermissionTask phoneTask;

    public CoarseLocationPermissionTask(PhonePermissionTask phoneTask) {
        this.phoneTask = phoneTask;
    }

    @Override
    public Object call() throws Exception {
        BaseActivity activity = phoneTask.holder.activity;
        SdkInitTask task = new SdkInitTask(this);
        // Clearing first makes the SDK step the only pending action and removes this task, which
        // PhonePermissionTask queued before calling it.
        activity.pendingActions.clear();
        activity.pendingActions.add(task);
        // Below API 23 there is no runtime check, so the next step runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 120 tells this request apart from the phone-state one; the SDK step
                // is not called here and stays queued.
                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
                    120);
            } else {
                task.call();
            }
        } else {
            task.call();
        }
        return null;
    }
}
