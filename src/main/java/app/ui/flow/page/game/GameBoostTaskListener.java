package app.ui.flow.page.game;

import app.boost.ui.cache.GameBoostTask;
import app.cache.TaskScanTask;

import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.gameboost.GameBoostActivity;

import java.util.List;

/** Starts the game boost task once the task list has been loaded. */
public class GameBoostTaskListener implements TaskScanTask.Listener {

    public final GameBoostActivity activity;

    public GameBoostTaskListener(GameBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTasksLoaded(List<TaskInfo> taskInfos) {
        // A new task is created per load; each call to onTasksLoaded starts another execution.
        new GameBoostTask(activity, taskInfos).execute();
    }

    /**
     * Scan progress is not shown.
     */
    @Override
    public void onScanProgress(String text) {
    }
}
