/*
 * Shows every app the loader returns as a checkable row and pre-checks the ones already saved for
 * the chosen list. The screen type travels in the "type screen" extra. GAME_BOOST reads the game
 * boost list, and any other value, or a missing extra, reads the virus list. Loading runs on a new
 * thread through AppLoadRunnable, and the finished rows reach taskInfoList and the adapter only
 * inside runOnUiThread.
 */
package com.pritatix.mobile.screen.listAppSelect;

import app.cache.AppLoadRunnable;
import app.cache.AppLoader;
import cleaner.core.base.utils.SettingsStore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.pritatix.mobile.R;
import com.pritatix.mobile.adapter.TaskAdapter;
import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** Launchable apps with check boxes; the binding saves the checked ones. */
public class AppSelectActivity extends BaseActivity {

    public enum TYPE_SCREEN {IGNORE, GAME_BOOST, WHILE_LIST_VIRUS}

    public TYPE_SCREEN typeScreen;
    /**
     * Backing list of the adapter. It starts empty and is filled in one step, on the UI thread,
     * once loading ends.
     */
    public List<TaskInfo> taskInfoList = new ArrayList<>();

    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.rcv_app)
    public RecyclerView rcvApp;
    @BindView(R.id.google_progress)
    public GoogleProgressBar mGoogleProgressBar;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.id_menu_toolbar)
    public ImageView imActionToolbar;

    /**
     * The extra key must match the one read in onCreate. The enum goes in as a Serializable.
     */
    public static void start(Context context, TYPE_SCREEN typeScreen) {
        Intent intent = new Intent(context, AppSelectActivity.class);
        intent.putExtra("type screen", typeScreen);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_select);
        ButterKnife.bind(this);
        // This is null when the activity is started without the extra, which then falls to the
        // else branch below.
        typeScreen = (TYPE_SCREEN) getIntent().getSerializableExtra("type screen");
        imActionToolbar.setImageResource(R.drawable.ic_mtrl_chip_checked_black);
        imActionToolbar.setVisibility(View.VISIBLE);
        List<String> savedApps;
        if (typeScreen == TYPE_SCREEN.GAME_BOOST) {
            tvToolbar.setText("选择游戏");
            savedApps = SettingsStore.getGameBoostApps();
        } else {
            tvToolbar.setText("病毒白名单");
            savedApps = SettingsStore.getVirusApps();
        }
        TaskAdapter adapter = new TaskAdapter(taskInfoList);
        rcvApp.setAdapter(adapter);
        // savedApps is assigned on both branches, so the lambda can capture it. A row is checked
        // when its packageName is in savedApps: with two saved packages, only those two rows start
        // checked.
        new Thread(new AppLoadRunnable(new AppLoader(), this, apps -> {
            List<TaskInfo> tasks = new ArrayList<>();
            for (ApplicationInfo app : apps) {
                TaskInfo task = new TaskInfo(this, app);
                task.setChceked(savedApps.contains(app.packageName));
                tasks.add(task);
            }
            // Rows are built in a local list and added in one call, so the adapter never sees a
            // half-filled list. The progress bar hides only after the data is shown.
            runOnUiThread(() -> {
                taskInfoList.addAll(tasks);
                adapter.notifyDataSetChanged();
                mGoogleProgressBar.setVisibility(View.GONE);
            });
        })).start();
    }
}
