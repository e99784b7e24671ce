/*
 * Walks installed applications on a background thread, builds a TaskInfo for each one kept,
 * reports each title to the listener as it goes and then the full list at the end; both listener
 * calls run on the main thread.
 */
package app.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

import com.pritatix.mobile.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

/** Scans the running apps: installed non-system, non-stopped apps other than this one. */
public class TaskScanTask extends AsyncTask<Void, String, List<TaskInfo>> {

    public interface Listener {
        void onTasksLoaded(List<TaskInfo> tasks);

        void onScanProgress(String text);
    }

    public Listener listener;

    public TaskScanTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    public List<TaskInfo> doInBackground(Void... voids) {
        Context context = LitePalApplication.getContext();
        List<TaskInfo> tasks = new ArrayList<>();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // An app is dropped if either the system or the stopped flag is set, or if it is this
            // app itself.
            if ((app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) != 0
                    || app.packageName.equals(context.getPackageName())) {
                continue;
            }
            TaskInfo task = new TaskInfo(context, app);
            tasks.add(task);
            // Progress is published only for kept apps, so skipped ones produce no update.
            publishProgress(task.getTitle());
        }
        return tasks;
    }

    @Override
    public void onProgressUpdate(String... values) {
        listener.onScanProgress(values[0]);
    }

    @Override
    public void onPostExecute(List<TaskInfo> tasks) {
        listener.onTasksLoaded(tasks);
    }
}
