/*
 * Shows a splash ad at start-up and then hands off to MainActivity. onCreate binds the ad
 * container, registers with the app for system events and runs showPrivacyThenLoadAd, which starts
 * the storage-permission step (PhonePermissionTask, given the activity through
 * SplashActivityHolder) at once or after the privacy dialog. loadSplashAd requests the ad with
 * this activity as its listener. Ad skip and dismiss, resume after a click or a stop, and home or
 * recents events all lead to jumpToMain or jumpToMainAfterHome, which the jumpedToMain flag limits
 * to one hand-off.
 */
package com.pritatix.mobile.screen.splash;

import app.boost.ui.screen.BaseActivityPermissionListener;
import app.boost.ui.screen.PrivacyAgreeListener;
import app.splash.startup.PhonePermissionTask;
import app.splash.startup.SplashAdLoadCallback;
import cleaner.core.base.utils.SettingsStore;
import app.boost.core.util.PrivacyGate;
import app.core.module.sdk.SdkInitializer;
import app.common.core.log.LogUtils;
import app.analytics.UmengAnalytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.R;
import com.pritatix.mobile.dialog.DialogAskPermission;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.screen.main.MainActivity;
import com.zbcc.ads.intent.ActivityUtils;

import java.util.concurrent.Callable;

import org.litepal.LitePalApplication;

public class SplashActivity extends BaseActivity implements TTSplashAdListener, CleanMasterApp.SystemEventListener {
    /**
     * Set by loadSplashAd to the first-run or regular code id, depending on the first-ad setting.
     */
    public String adCodeId = null;
    /**
     * Read with paused and adClicked in onAdDismiss and onResume to decide whether the hand-off
     * waits for the user to come back.
     */
    public boolean adReady = false;
    public boolean adClicked = false;
    /**
     * Set in onPause and never cleared, so it stays true after the first pause.
     */
    public boolean paused = false;
    public boolean jumpedToMain = false;
    public boolean adShown = false;
    public boolean adRequested = false;
    /**
     * Set in onStop, so the next onResume goes straight to MainActivity.
     */
    public boolean stopped;

    // 广告容器
    @BindView(R.id.splash_ad_container)
    public FrameLayout container;

    /**
     * Created in loadSplashAd and destroyed in onDestroy.
     */
    public TTSplashAd splashAd;

    /** The splash screen as the start-up steps (app.splash.startup) hold it. */
    public static class SplashActivityHolder {
        public final SplashActivity activity;

        public SplashActivityHolder(SplashActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The "data open function" extra is copied only when it is nonzero: a launch with 3 passes 3
     * on, while 0 or a missing extra passes nothing. "data_enter_outside" is always copied,
     * defaulting to false.
     */
    public final void jumpToMain() {
        if (jumpedToMain) {
            return;
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        boolean notJumpMain = false;
        Intent startIntent = getIntent();
        if (startIntent != null) {
            int data = startIntent.getIntExtra("data open function", 0);
            if (data != 0) {
                intent.putExtra("data open function", data);
            }
            notJumpMain = startIntent.getBooleanExtra("not jump main activity", false);
            intent.putExtra("data_enter_outside",
                    startIntent.getBooleanExtra("data_enter_outside", false));
        }
        if (!notJumpMain) {
            startActivity(intent);
        }
        // Set even when "not jump main activity" skipped the launch, so later ad callbacks or
        // onResume return early instead of launching again.
        jumpedToMain = true;
        container.removeAllViews();
        finish();
    }

    /**
     * Like jumpToMain, guarded by jumpedToMain so repeated system-dialog events or a later ad
     * callback launch MainActivity at most once, and honouring "not jump main activity".
     */
    public final void jumpToMainAfterHome() {
        if (jumpedToMain) {
            return;
        }
        // Uses the application context and ActivityUtils.hookJumpActivity instead of
        // startActivity, and does not clear the ad container before finishing.
        Intent intent = new Intent(LitePalApplication.getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        boolean notJumpMain = false;
        Intent startIntent = getIntent();
        if (startIntent != null) {
            int data = startIntent.getIntExtra("data open function", 0);
            if (data != 0) {
                intent.putExtra("data open function", data);
            }
            notJumpMain = startIntent.getBooleanExtra("not jump main activity", false);
            intent.putExtra("data_enter_outside",
                    startIntent.getBooleanExtra("data_enter_outside", false));
        }
        // Marks MainActivity's intent so it can tell that the hand-off came from a home or recents
        // press.
        intent.putExtra("enter_after_home", true);
        if (!notJumpMain) {
            ActivityUtils.hookJumpActivity(LitePalApplication.getContext(), intent);
        }
        jumpedToMain = true;
        finish();
    }

    public final void showPrivacyThenLoadAd() throws Exception {
        final Callable loadAction = () -> {
            requestStoragePermission(new PhonePermissionTask(new SplashActivityHolder(SplashActivity.this)));
            return null;
        };
        // Clears BaseActivity's pending actions so that only this load action is queued for the
        // privacy and permission flow.
        pendingActions.clear();
        pendingActions.add(loadAction);
        // Runs the load action at once when privacy consent is not needed or "agree_privacy" is
        // already stored. Otherwise the dialog receives the action through PrivacyAgreeListener,
        // along with the same preference key.
        if (!PrivacyGate.shouldAskPrivacy()
                || SettingsStore.prefs.getBoolean("agree_privacy", false)) {
            SettingsStore.setFirstActivate(false);
            loadAction.call();
        } else {
            PrivacyAgreeListener agreeListener = new PrivacyAgreeListener(this, loadAction);
            BaseActivityPermissionListener permissionListener = new BaseActivityPermissionListener(this);
            DialogAskPermission dialog = new DialogAskPermission();
            dialog.agreeListener = agreeListener;
            dialog.spKey = "agree_privacy";
            dialog.permissionListener = permissionListener;
            dialog.show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Paired with the removal in onDestroy, so system-dialog callbacks stop once the activity
        // is gone.
        CleanMasterApp.instance.addListener(this);
        UmengAnalytics.onEvent("splash_create", null);
        // Any exception from the privacy or load path finishes the splash without opening
        // MainActivity.
        try {
            showPrivacyThenLoadAd();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onAppForeground() {
    }

    @Override
    public void onAdSkip() {
        LogUtils.d("GroMore", "onAdSkip");
        jumpToMain();
    }

    @Override
    public void onAdDismiss() {
        LogUtils.d("GroMore", "onAdDismiss");
        // After a click the jump happens in onResume when the user comes back
        if (!adReady || !paused || !adClicked) {
            jumpToMain();
        }
    }

    @Override
    public void onAppBackground() {
    }

    @Override
    public void onAdShow() {
        LogUtils.d("GroMore", "onAdShow");
        adShown = true;
        // On the first impression the first-ad flag is cleared, so every later show is counted as
        // an ordinary impression.
        if (SettingsStore.isSplashAdFirst()) {
            UmengAnalytics.onEvent("splash_show_first_time", null);
            UmengAnalytics.onEvent("splash_ad_first_impress", null);
            SettingsStore.setSplashAdFirst(false);
        } else {
            UmengAnalytics.onEvent("splash_ad_impress", null);
        }
        UmengAnalytics.onEvent("ad_show_total", null);
        UmengAnalytics.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdClicked() {
        adClicked = true;
        LogUtils.d("GroMore", "onAdClicked");
        if (SettingsStore.isSplashAdFirst()) {
            UmengAnalytics.onEvent("splash_ad_first_click", null);
        } else {
            UmengAnalytics.onEvent("splash_ad_click", null);
        }
    }

    @Override
    public void onResume() {
        // A return after onStop, such as coming back to the app, skips whatever ad state remains
        // and hands off.
        if (stopped) {
            jumpToMain();
        }
        // This is the resume half of the click case that onAdDismiss leaves waiting.
        if (adReady && paused && adClicked) {
            jumpToMain();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        // The flag is cleared whenever an ad was requested, even if it never showed, so the next
        // start uses the regular code and slot ids.
        if (adRequested && SettingsStore.isSplashAdFirst()) {
            SettingsStore.setSplashAdFirst(false);
        }

        CleanMasterApp.listeners.remove(this);
    }

    @Override
    public void onBackPressed() {
        //禁掉返回按钮
    }

    @Override
    public void onCloseSystemDialogs(String reason) {
        // Only the "homekey" and "recentapps" reasons hand off to MainActivity; every reason,
        // including these two, is logged below.
        if (TextUtils.equals(reason, "homekey")) {
            jumpToMainAfterHome();
            UmengAnalytics.onEvent("splash_home", null);
            LogUtils.i("GroMore", "Splash home key");
        } else if (TextUtils.equals(reason, "recentapps")) {
            jumpToMainAfterHome();
            UmengAnalytics.onEvent("splash_recent", null);
            LogUtils.i("GroMore", "Splash home key long");
        }

        LogUtils.i("GroMore", "Splash ACTION_CLOSE_SYSTEM_DIALOGS intent: " + reason);
    }

    static public void loadSplashAd(SplashActivity activity) {
        PangleNetworkRequestInfo requestInfo;
        // The first-ad setting picks the pair of ids: first-run code and slot ids when it is true,
        // regular ones otherwise.
        if (SettingsStore.isSplashAdFirst()) {
            SdkInitializer.init();
            activity.adCodeId = "SPLASH_CODE_ID_FIRST";
            SdkInitializer.init();
            requestInfo = new PangleNetworkRequestInfo("PANGLE_APP_ID", "PANGLE_SPLASH_SLOT_ID_FIRST");
        } else {
            SdkInitializer.init();
            activity.adCodeId = "SPLASH_CODE_ID";
            SdkInitializer.init();
            requestInfo = new PangleNetworkRequestInfo("PANGLE_APP_ID", "PANGLE_SPLASH_SLOT_ID");
        }

        // The activity is the ad's listener, so the onAd* callbacks above drive the hand-off,
        // while load results go to SplashAdLoadCallback.
        activity.splashAd = new TTSplashAd(activity, activity.adCodeId);
        activity.splashAd.setTTAdSplashListener(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setImageAdSize(1080, 1920).build();
        activity.splashAd.loadAd(adSlot, requestInfo,
                new SplashAdLoadCallback(activity), 10000);
        // Set only after loadAd returns; onDestroy reads it to decide whether to clear the
        // first-ad flag.
        activity.adRequested = true;
        if (SettingsStore.isSplashAdFirst()) {
            UmengAnalytics.onEvent("request_splash_first_time", null);
        }
    }
}
