/*
 * Runs the function chosen by the "data open boost screen" extra. It shows the matching scan
 * animation and starts a TaskScanTask whose TaskScanListener is given this activity. A boost tap,
 * accepted only when isScanning is false, counts the checked apps that are not on the skip list.
 * It then runs ProcessKillTask over taskList and starts a 50 ms main-thread timer that feeds
 * AppKillCountRunnable. On a tick in which the timer is found disposed, a full-screen video ad is
 * requested. showBoostResult stores the RAM-clean record for PHONE_BOOST and opens the result
 * screen.
 */
package com.pritatix.mobile.screen.phoneboost;

import app.boost.ui.screen.callback.AppKillCountRunnable;
import app.boost.ui.screen.callback.PhoneBoostAdListener;
import app.boost.ui.screen.callback.TaskScanListener;
import app.cache.ProcessKillTask;
import app.cache.TaskScanTask;
import app.common.util.helpers.CommonUtils;
import app.core.module.sdk.SdkInitializer;
import app.module.core.ad.FullVideoAdLoader;
import cleaner.core.base.utils.SettingsStore;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.widget.CpuScanView;
import com.pritatix.mobile.widget.PowerScanView;
import com.pritatix.mobile.widget.RocketScanView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Phone boost, CPU cooler and power saving: scan, kill the checked apps, count, result. */
public class PhoneBoostActivity extends BaseActivity {

    public Config.FUNCTION boostType;
    public boolean isScanning = false;
    public boolean adShowing = false;
    public List<TaskInfo> taskList = new ArrayList<>();
    /**
     * The adapter wraps this same list object, so whatever changes taskList must notify
     * taskAdapter.
     */
    public TaskAdapter taskAdapter = new TaskAdapter(taskList);
    /**
     * Raised by one on each timer tick, before countRunnable runs.
     */
    public int appKillCount = 0;
    public double appTotalMemory = 0;
    public Disposable timerDisposable;

    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.tv_number_app_kill)
    public TextView tvNumberAppKill;
    @BindView(R.id.rcv_app)
    public RecyclerView rcvApp;
    @BindView(R.id.tv_boost)
    public Button btnBoost;
    @BindView(R.id.rocketScanView)
    public RocketScanView mRocketScanView;
    @BindView(R.id.cpuScanView)
    public CpuScanView mCpuScanView;
    @BindView(R.id.powerScanView)
    public PowerScanView mPowerScanView;

    /**
     * enterOutside is stored under "data_enter_outside", the same key ResultAcitvity reads. This
     * class does not read it itself.
     */
    public static void start(Activity activity, Config.FUNCTION function, boolean enterOutside) {
        Intent intent = new Intent(activity, PhoneBoostActivity.class);
        intent.putExtra("data open boost screen", function);
        intent.putExtra("data_enter_outside", enterOutside);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        ButterKnife.bind(this);
        boostType = (Config.FUNCTION) getIntent().getSerializableExtra("data open boost screen");
        tvToolbar.setText(boostType.title);
        rcvApp.setAdapter(taskAdapter);
        // CPU_COOLER and POWER_SAVING have their own views. Any other function, such as
        // PHONE_BOOST, gets the rocket view.
        if (boostType == Config.FUNCTION.CPU_COOLER) {
            mCpuScanView.setVisibility(View.VISIBLE);
        } else if (boostType == Config.FUNCTION.POWER_SAVING) {
            mPowerScanView.setVisibility(View.VISIBLE);
        } else {
            mRocketScanView.setVisibility(View.VISIBLE);
        }
        // Set before the task starts, so clickBoost ignores a tap that arrives during the scan.
        isScanning = true;
        new TaskScanTask(new TaskScanListener(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @OnClick(R.id.tv_boost)
    public void clickBoost() {
        if (isScanning) {
            return;
        }
        // Disabled first so that a second tap cannot start another kill task or timer.
        btnBoost.setEnabled(false);
        List<String> skipApps = SettingsStore.getSkipApps();
        // Example: five rows, three of them checked and one of those on the skip list, give
        // killCount 2.
        int killCount = 0;
        for (TaskInfo task : taskList) {
            if (task.isChceked() && !skipApps.contains(task.getPackageName())) {
                killCount++;
            }
        }
        new ProcessKillTask(this, taskList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppKillCountRunnable countRunnable = new AppKillCountRunnable(this, killCount);
        // The timer emits on the main thread, where this method also runs, so the first tick
        // cannot run before timerDisposable is assigned from subscribe.
        timerDisposable = Observable.interval(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(tick -> {
            appKillCount++;
            countRunnable.run();
            // Checked after countRunnable.run(), so a disposal made during that call is seen on
            // the same tick. A disposed interval emits no more ticks.
            if (timerDisposable.isDisposed()) {
                SdkInitializer.init();
                FullVideoAdLoader.getInstance().load(this, "YOUR_AD_UNIT_ID", getResources().getDisplayMetrics().widthPixels, new PhoneBoostAdListener(this));
            }
        });
    }

    public void showBoostResult(Config.FUNCTION function) {
        // Only PHONE_BOOST records success and the current time in milliseconds under
        // "clean_ram_time". Other functions go straight to the result.
        if (function == Config.FUNCTION.PHONE_BOOST) {
            SettingsStore.setSelbeRaSuccess(true);
            CommonUtils.putValue(SettingsStore.prefs, "clean_ram_time", System.currentTimeMillis());
        }
        openResultScreen(function);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when boost was never tapped. Disposing stops ticks from touching a destroyed
        // activity.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }
}
