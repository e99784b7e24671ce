/*
 * Holds the latest list of launchable apps, which AppLoadRunnable replaces; the list is empty
 * until that runs.
 */
package app.cache;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

public class AppLoader {
    public List<ApplicationInfo> apps = new ArrayList<>();

    public interface Callback {
        void onLoaded(List<ApplicationInfo> apps); // 参数：查询到的所有应用
    }
}
