/*
 * Queries the package manager for installed applications and keeps only those that have a launch
 * intent. It stores that list in the AppLoader's apps field and hands the same list to the
 * optional callback, on whatever thread runs this Runnable.
 */
package app.cache;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppLoadRunnable implements Runnable {
    public final AppLoader loader;
    public final Context context;
    public final AppLoader.Callback callback;

    public AppLoadRunnable(AppLoader loader, Context context, AppLoader.Callback callback) {
        this.loader = loader;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<ApplicationInfo> apps = context
                .getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        ArrayList<ApplicationInfo> launchableApps = new ArrayList<>();
        for (ApplicationInfo app : apps) {
            // A failure for one package is only logged, so that app is left out and the loop moves
            // on to the next one.
            try {
                Intent intent = context
                        .getPackageManager().getLaunchIntentForPackage(app.packageName);
                if (intent != null) {
                    launchableApps.add(app);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loader.apps = launchableApps;
        if (callback != null) {
            callback.onLoaded(loader.apps);
        }
    }
}
