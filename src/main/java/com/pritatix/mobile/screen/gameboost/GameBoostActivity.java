/*
 * Keeps a list of the stored game apps, rebuilt on each resume and shown through TaskAdapter.
 * Boosting picks the first checked game, stores its package in gamePackage and starts TaskScanTask
 * with a GameBoostTaskListener of this activity.
 */
package com.pritatix.mobile.screen.gameboost;

import app.cache.TaskScanTask;
import app.ui.flow.page.game.GameBoostTaskListener;
import cleaner.core.base.utils.SettingsStore;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatix.mobile.R;
import com.pritatix.mobile.adapter.TaskAdapter;
import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.screen.listAppSelect.AppSelectActivity;
import com.pritatix.mobile.utils.Config;

import java.util.ArrayList;
import java.util.List;

/** The chosen games; boosting kills the background apps, then launches the checked game. */
public class GameBoostActivity extends BaseActivity {

    public List<TaskInfo> gameList = new ArrayList<>();
    /**
     * The adapter holds this exact list object, so gameList must be cleared and refilled, never
     * reassigned.
     */
    public TaskAdapter gameAdapter = new TaskAdapter(gameList);
    public String gamePackage;

    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.rcv_app)
    public RecyclerView rcvGame;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost);
        ButterKnife.bind(this);
        tvToolbar.setText(Config.FUNCTION.GAME_BOOST.title);
        rcvGame.setAdapter(gameAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up games added in the selection screen once the user
        // comes back.
        gameList.clear();
        for (String packageName : SettingsStore.getGameBoostApps()) {
            try {
                // Packages no longer installed throw NameNotFoundException and are skipped, so the
                // list can be shorter than the stored one.
                gameList.add(new TaskInfo(this, getPackageManager().getApplicationInfo(packageName, 0)));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        gameAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_add_game)
    public void clickAddGame() {
        AppSelectActivity.start(this, AppSelectActivity.TYPE_SCREEN.GAME_BOOST);
    }

    @OnClick(R.id.tv_boost)
    public void clickBoost() {
        // Only the first checked game is used, and with none checked nothing happens; gamePackage
        // is set before the task is started, so it already holds that game when the task runs.
        for (TaskInfo game : gameList) {
            if (game.isChceked()) {
                gamePackage = game.getPackageName();
                new TaskScanTask(new GameBoostTaskListener(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
        }
    }
}
