/*
 * Runs the Wi-Fi speed-up screen: start() packs the chosen function and entry flags into an
 * Intent, and onCreate reads them back and starts a task scan on the thread pool. When the
 * function's ordinal is 12, onCreate also plays the completion animation and preloads a
 * full-screen ad. runSpeedUpFlow, which is handed to that animation's listener, waits half a
 * second, stores the speed-up percent, opens the result screen and finishes. isRunning and
 * enterFromOutside block the back button, and a receiver for closing system dialogs sends the user
 * back to the main screen once shouldShowResult is true.
 */
package com.pritatix.mobile.screen.wifispeedup;

import app.core.module.sdk.SdkInitializer;
import app.module.core.ad.FullVideoAdLoader;
import app.analytics.UmengAnalytics;
import app.common.core.event.bus.EventBus;
import app.junk.holder.ReloadHomeAdHolder;
import app.junk.holder.LoadHomeInterstitialHolder;
import app.junk.holder.ShowHomeInterstitialHolder;
import cleaner.core.base.utils.SettingsStore;
import app.speedup.tasks.WifiSpeedUpTaskListener;
import app.cache.TaskScanTask;
import common.app.core.widget.AnimationListener;
import app.rx.RxHelper;
import base.utils.view.size.DimenUtils;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import reactive.core.transform.ResultMapper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatix.mobile.R;
import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.wifi.wifilibrary.WiFiManager;
import com.pritatix.mobile.widget.WifiSpeedUpView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiSpeedUpActivity extends BaseActivity {

    /**
     * Nothing in this class sets this to true, and while it is false the close-dialog receiver
     * ignores every broadcast.
     */
    public boolean shouldShowResult = false;
    public Config.FUNCTION boostFunction;
    public boolean enterFromOutside;
    /**
     * While true, back presses are swallowed. onCreate sets it and only the result of
     * runSpeedUpFlow clears it.
     */
    public boolean isRunning = false;
    public List<TaskInfo> taskList = new ArrayList<>();

    @BindView(R.id.wifiSpeedUpView)
    public WifiSpeedUpView wifiSpeedUpView;

    /**
     * These extra keys must match the strings onCreate reads back; speedUpFunction travels as a
     * Serializable enum.
     */
    public static void start(Context context, Config.FUNCTION speedUpFunction, boolean enterFromOutside, boolean auto) {
        Intent intent = new Intent(context, WifiSpeedUpActivity.class);
        intent.putExtra("data open boost screen", speedUpFunction);
        intent.putExtra("data_enter_outside", enterFromOutside);
        intent.putExtra("auto_enter", auto);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    public final void runSpeedUpFlow() {
        // The emitted 0 carries no data. It only gives a 500 ms delay off the main thread and then
        // a hop back to the main thread, where the activity can finish and start the next screen.
        Single.create((SingleOnSubscribe<Integer>) emitter -> emitter.onSuccess(0))
                .subscribeOn(Schedulers.io())
                .delay(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.transformer(new ResultMapper<>()))
                .subscribe((Consumer<Integer>) result -> {
                    isRunning = false;
                    // The Home tip shows this offered percentage as done while the speed-up rests.
                    SettingsStore.prefs.edit().putInt("Old_Up_Speed_Number", WiFiManager.getInstance(this).upSpeedPercent).apply();
                    // boostFunction is passed on so the result screen matches the function this
                    // screen was launched with.
                    openResultScreen(boostFunction);
                    finish();
                });

    }

    @Override
    public void onBackPressed() {
        // While the scan runs, or when enterFromOutside is set, the back press is ignored entirely
        // and the home events below are not posted.
        if (isRunning || enterFromOutside) {
            return;
        }
        super.onBackPressed();
        // These event-bus posts ask the home screen to reload and show its ad, and they run only
        // when the back press is honoured.
        EventBus.getInstance().post(new ReloadHomeAdHolder());
        EventBus.getInstance().post(new ShowHomeInterstitialHolder());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_speed_up);
        ButterKnife.bind(this);

        // Launching through start() is required: a missing extra leaves boostFunction null, and
        // the ordinal() call below then throws.
        boostFunction = (Config.FUNCTION) getIntent().getSerializableExtra("data open boost screen");
        enterFromOutside = getIntent().getBooleanExtra("data_enter_outside", false);
        if (boostFunction.ordinal() == 12) {
            isRunning = true;
            wifiSpeedUpView.setVisibility(View.VISIBLE);
            wifiSpeedUpView.llAnimationDone.setVisibility(View.VISIBLE);
            wifiSpeedUpView.llAnimationDone.addAnimatorListener(new AnimationListener(wifiSpeedUpView, this::runSpeedUpFlow));
            wifiSpeedUpView.llAnimationDone.playAnimation();
            int adWidth = DimenUtils.calculateAdWidth(30.0F, 2, getResources().getDisplayMetrics().widthPixels);
            SdkInitializer.init();
            FullVideoAdLoader.getInstance().load(this, "YOUR_AD_UNIT_ID", adWidth);//请填写AdUnitId
        }
        // This is set again outside the branch, so every launch blocks back presses until
        // runSpeedUpFlow clears the flag.
        isRunning = true;
        // THREAD_POOL_EXECUTOR lets the scan run in parallel instead of queueing behind other
        // AsyncTasks on the default serial executor.
        new TaskScanTask(new WifiSpeedUpTaskListener(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        EventBus.getInstance().post(new LoadHomeInterstitialHolder());
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(this.closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.closeDialogReceiver);
    }

    public BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CLOSE_SYSTEM_DIALOGS is broadcast when the user presses Home or opens recents, so
            // this branch catches a Home press while the screen is showing.
            if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                if (!shouldShowResult) {
                    return;
                }
                returnToMain(boostFunction);
                WifiSpeedUpActivity.this.finish();
                // finish() only schedules teardown, so this analytics event is still logged after
                // it is called.
                UmengAnalytics.onEvent("result_video_from_home", null);
            }
        }
    };
}
