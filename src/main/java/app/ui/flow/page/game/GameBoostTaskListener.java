package app.ui.flow.page.game;

import app.boost.ui.cache.GameBoostTask;
import app.cache.TaskScanCallback;

import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.gameboost.GameBoostActivity;

import java.util.List;

/** Starts the game boost task once the task list has been loaded. */
public class GameBoostTaskListener implements TaskScanCallback.TaskScanListener {

    public final GameBoostActivity activity;

    public GameBoostTaskListener(GameBoostActivity activity) {
        this.activity = activity;
    }

    @Override // TaskScanListener
    public void onTasksLoaded(List<TaskInfo> taskInfos) {
        // A new task is created per load; each call to onTasksLoaded starts another execution.
        GameBoostTask mGameBoostTask = new GameBoostTask(activity, taskInfos);
        mGameBoostTask.execute();
    }

    /**
     * Load errors are ignored, so no boost task runs and nothing is shown.
     */
    @Override // TaskScanListener
    public void onError(String errorMessage) {
    }
}
