/*
 * Prepares the task list for the ProcessKillTask base and, when the task ends, opens the chosen
 * game and closes the boost screen.
 */
package app.boost.ui.cache;

import app.cache.ProcessKillTask;

import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.gameboost.GameBoostActivity;

import java.util.List;

/**
 * Kills every background app but the chosen game (skip list honoured), then launches the game.
 */
public class GameBoostTask extends ProcessKillTask {
    public final GameBoostActivity activity;

    public GameBoostTask(GameBoostActivity activity, List<TaskInfo> tasks) {
        super(activity, tasks);
        this.activity = activity;
        for (TaskInfo task : tasks) {
            // Every entry is checked except the game's own package, which stays unchecked.
            task.setChceked(!task.getPackageName().equals(activity.gamePackage));
        }
    }

    @Override
    public void onPostExecute(Void result) {
        // Replaces the base class's post-execute step entirely.
        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.gamePackage));
        activity.finish();
    }
}
