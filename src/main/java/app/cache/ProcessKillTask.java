/*
 * Kills background processes for checked tasks on a background thread, after dropping any task
 * whose package name is in the stored skip list. filterProcess builds the kept list, and
 * doInBackground calls killBackgroundProcesses for each kept task whose checked flag is set.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.pritatix.mobile.model.TaskInfo;

import cleaner.core.base.utils.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class ProcessKillTask extends AsyncTask<Void, Void, Void> {

	public List<TaskInfo> tasks;
	public ActivityManager activityManager;

	/**
	 * @param activity 上下文
	 * @param tasks 待杀死的进程
	 */
	public ProcessKillTask(Context activity, List<TaskInfo> tasks){
		this.tasks = tasks;
		activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
	}

	@Override
	public Void doInBackground(Void... arg0) {
		List<TaskInfo> killTask = filterProcess(tasks);
		for (TaskInfo task : killTask) {
			// Unchecked tasks pass the filter but are never killed.
			if (task.isChceked()){// 是否选中flag
				activityManager.killBackgroundProcesses(task.getAppinfo().packageName);
			}
		}
		return null;
	}

	private List<TaskInfo> filterProcess(List<TaskInfo> tasks) {
		List<TaskInfo> result = new ArrayList<>();
		List<String> skipApps = SettingsStore.getSkipApps();
		// With no tasks or no skip entries, the input list itself is returned rather than a new
		// one.
		if (tasks.isEmpty() || skipApps.isEmpty()){
			return tasks;
		}
		for (TaskInfo p : tasks) {
			boolean isSkip = false;
			for (String s : skipApps){
				if (p.getPackageName().equals(s)){
					isSkip = true;
					break;
				}
			}
			if (!isSkip){
				result.add(p);
			}
		}
		return result;
	}
}
