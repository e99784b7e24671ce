/*
 * Handles the running-task scan result for the Wi-Fi speed-up screen. It clears the running flag,
 * sorts the tasks by title and replaces the activity's task list with them. It then marks every
 * task checked and starts a ProcessKillTask on that list on the thread-pool executor. Progress
 * updates are ignored.
 */
package app.speedup.tasks;

import app.cache.ProcessKillTask;
import app.cache.TaskScanTask;

import android.os.AsyncTask;

import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.wifispeedup.WifiSpeedUpActivity;

import java.util.Collections;
import java.util.List;

public class WifiSpeedUpTaskListener implements TaskScanTask.Listener {
    public final WifiSpeedUpActivity activity;

    public WifiSpeedUpTaskListener(WifiSpeedUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTasksLoaded(List<TaskInfo> list) {
        activity.isRunning = false;
        // A null list only resets isRunning, but an empty list still starts the kill task.
        if (list != null) {
            // The comparison ignores case, so "beta" sorts before "Gamma".
            Collections.sort(list, (left, right) -> left.getTitle().compareToIgnoreCase(right.getTitle()));
            activity.taskList.clear();
            activity.taskList.addAll(list);
            for (TaskInfo taskInfo : activity.taskList) {
                taskInfo.setChceked(true);
            }
            new ProcessKillTask(activity, activity.taskList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onScanProgress(String text) {

    }
}
