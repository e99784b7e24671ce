/*
 * Runs on a background thread through AsyncTask, walking installed packages with their requested
 * permissions and sorting non-system apps into two lists. Each package, scanned or skipped,
 * triggers a progress update that the listener gets on the main thread, and the listener gets both
 * lists once the walk ends.
 */
package app.boost.ui.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.SystemClock;

import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.model.TaskInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Scans user apps off the white list: SMS send+receive is a virus, 3+ private-data permissions dangerous. */
public class AntivirusScanTask extends AsyncTask<Void, String, Void> {
    /**
     * Counted per app; holding any three of these seven puts an app on the dangerous list unless
     * it is already a virus.
     */
    public static final List<String> PRIVATE_DATA_PERMISSIONS = Arrays.asList(
            "android.permission.READ_CONTACTS", "android.permission.READ_SMS", "android.permission.READ_CALL_LOG",
            "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE");

    public Context context;
    public ScanProgressListener listener;
    public List<TaskInfo> virusList = new ArrayList<>();
    public List<TaskInfo> dangerousList = new ArrayList<>();

    public AntivirusScanTask(Context context, ScanProgressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Packages named in this list are left out of both lists but still count toward progress.
        List<String> whiteList = SettingsStore.getVirusApps();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo info = packages.get(i);
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(context.getPackageName()) && !whiteList.contains(info.packageName)) {
                // requestedPermissions is null for apps that request none; an empty array then
                // yields zero matches.
                List<String> permissions = Arrays.asList(info.requestedPermissions == null ? new String[0] : info.requestedPermissions);
                int privateData = 0;
                for (String permission : PRIVATE_DATA_PERMISSIONS) {
                    if (permissions.contains(permission)) {
                        privateData++;
                    }
                }
                // The SMS pair wins: an app with both SMS permissions goes only to virusList,
                // whatever its private-data count.
                if (permissions.contains("android.permission.SEND_SMS") && permissions.contains("android.permission.RECEIVE_SMS")) {
                    virusList.add(new TaskInfo(context, info.applicationInfo));
                } else if (privateData >= 3) {
                    dangerousList.add(new TaskInfo(context, info.applicationInfo));
                }
            }
            // Values are package name, virus count (empty string while zero), dangerous count and
            // percent done; e.g. package 3 of 40 gives 3*100/40 = 7.
            publishProgress(info.packageName, virusList.isEmpty() ? "" : String.valueOf(virusList.size()),
                    String.valueOf(dangerousList.size()), String.valueOf((i + 1) * 100 / packages.size()));
            // Pauses 50 ms per package, so 200 packages take at least ten seconds.
            SystemClock.sleep(50);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(String... values) {
        listener.onScanProgress(values[0], values[1], values[2], values[3]);
    }

    @Override
    public void onPostExecute(Void result) {
        listener.onScanFinished(virusList, dangerousList);
    }

    public interface ScanProgressListener {
        void onScanFinished(List<TaskInfo> virusList, List<TaskInfo> dangerousList);

        void onScanProgress(String content, String virusCount, String dangerousCount, String progress);
    }
}
