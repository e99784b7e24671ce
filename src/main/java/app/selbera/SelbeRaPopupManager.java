/*
 * Decides when to show a memory-clean prompt and shows it, driven by screen-on, unlock and
 * home-key events. A lazily created shared instance holds a SelbeRaConfig of cooldowns. Each event
 * handler asks shouldShowSelbeRaPopup, which reads timestamps and outcome flags from
 * SettingsStore. On true it calls showSelbeRaPopup, which stamps the show time and clears the four
 * outcome flags that the decision branches on. setDelaySelbeRaTime can hold off showing for two
 * minutes, persisted in prefs, and registerReceivers subscribes this object to screen callbacks
 * and app events and registers battery and package receivers.
 */
package app.selbera;

import app.analytics.UmengAnalytics;
import app.common.core.log.LogUtils;
import app.core.base.screen.PopupGate;
import cleaner.core.base.utils.PopupState;
import cleaner.core.base.utils.SettingsStore;
import app.common.util.helpers.CommonUtils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.AppActivity;
import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.receiver.BatteryStatusReceiver;
import com.pritatix.mobile.receiver.PackageRecerver;
import com.pritatix.mobile.screen.Notify.SelbeRaNotifyActivity;
import com.pritatix.mobile.screen.locker.InfoLockerActivity;
import com.pritatix.mobile.utils.Config;

import app.core.base.screen.ScreenCallbackHub;

import java.util.HashMap;

import org.litepal.LitePalApplication;

public class SelbeRaPopupManager implements ScreenCallbackHub.ScreenCallback, CleanMasterApp.AppEventListener {
    /**
     * Shared instance, created on the first getInstance call; the event handlers call getInstance
     * rather than using this, so they act on this shared object.
     */
    public static SelbeRaPopupManager instance;

    // ========== 配置 ==========
    public SelbeRaConfig config;

    /**
     * Epoch millis when a delay was requested, or 0 for none; the constructor loads it from prefs
     * so a delay outlives a new instance of this class.
     */
    public long delayTime = 0;
    public Context context;
    public BatteryStatusReceiver batteryReceiver;
    public PackageRecerver packageReceiver;
    /**
     * Ensures the monitor-start event is reported only once per instance.
     */
    public boolean monitorStarted = false;
    public int pendingCount;
    public int powerSaveLevel;
    public boolean suppressed;
    /**
     * Bound to the main looper, so the delayed checks from onScreenOn and onUserPresent run on the
     * UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public SelbeRaPopupManager(Context context) {
        this.context = context;
        config = new SelbeRaConfig();

        // 默认值
        config.firstShowDelayMs = 2 * 60 * 1000L; // 首次安装2分钟后
        // Zero means a show that never reported success is retried at the very next check, since
        // any elapsed time is at least 0.
        config.failRetryIntervalMs = 0 * 60 * 1000L; // 失败后立即可再弹
        // Also reused as the wait after a completed clean at the end of shouldShowSelbeRaPopup.
        config.boostCooldownMs = 21 * 60 * 1000L; // 加速后21分钟再弹
        config.clickCooldownMs = 20 * 60 * 1000L; // 点击未清理，20分钟再弹
        config.closeCooldownMs = 5 * 60 * 1000L; // 关闭后5分钟再弹
        config.maxShowCount = 100;
        config.junkCooldownMs = 10 * 60 * 1000;
        config.closeRate = 100; // 关闭按钮总是关闭
        config.lowBatteryInterval = 10 * 60 * 1000L; // 低电量提醒间隔10分钟
        // 读取延迟弹出的时间
        delayTime = SettingsStore.prefs.getLong("delay_clean_ram_time", 0L);
    }

    public static SelbeRaPopupManager getInstance() {
        if (instance == null) {
            instance = new SelbeRaPopupManager(LitePalApplication.getContext());
        }
        return instance;
    }

    // ========== 判断是否允许弹出 ==========
    public boolean shouldShowSelbeRaPopup(boolean canShowAd, boolean showClean) {
        // Any global block ends the check before any stored state is read: popup suppression, the
        // caller saying ads may not show, another popup active, or a clean already showing.
        if (PopupGate.isSuppressed() || !canShowAd || PopupState.isActive() || showClean) {
            return false;
        }
        // 当前是锁屏页或广告页时不弹
        Activity currentActivity = CleanMasterApp.instance.getTopActivity();
        if (currentActivity != null) {
            if (currentActivity instanceof InfoLockerActivity || currentActivity instanceof AppActivity) {
                return false;
            }
        }
        // Every rule below is an elapsed-time test against this one timestamp; for example, a
        // boost at T blocks until T plus 21 minutes under the defaults.
        long now = System.currentTimeMillis();
        long lastBoost = SettingsStore.getLastUsedTime(Config.FUNCTION.PHONE_BOOST);
        if (now - lastBoost < config.boostCooldownMs)
            return false;
        // 首次弹出检查
        boolean isFirst = (SettingsStore.getShowSelbeRaTime() == 0);
        if (isFirst) {
            // 首次弹出，检查安装时间
            long installTime = SettingsStore.getInstallTime();
            if (now - installTime < config.firstShowDelayMs) {
                return false;
            }
            LogUtils.d("CleanJunk", "首次弹内存不足弹框");
            return true;
        }
        // 展示结果判断
        if (!SettingsStore.isShowSelbeRaSuccess()) {// 失败
            // 失败重试间隔
            if (now - SettingsStore.getShowSelbeRaTime() >= config.failRetryIntervalMs) {
                LogUtils.d("CleanJunk", "展示失败，再次尝试：");
                UmengAnalytics.onEvent("show_clean_ram_failed", null);
                return true;
            }
        } else if (!SettingsStore.isClickSelbeRaSuccess()) { // 没有点击弹框
            // 关闭了弹框，或既没点击也没关闭
            if (SettingsStore.isCloseSelbeRaSuccess()) {
                long closeTime = SettingsStore.prefs.getLong("close_clean_ram_time", 0L);
                if (now - closeTime >= config.closeCooldownMs) {
                    LogUtils.d("CleanJunk", "点击关闭后再次弹出");
                    return true;
                }
            } else {
                if (now - SettingsStore.getShowSelbeRaTime() >= config.closeCooldownMs) {
                    LogUtils.d("CleanJunk", "没有点击弹框且没有关闭，再次尝试");
                    return true;
                }
            }
        } else if (!SettingsStore.isSelbeRaSuccess()) { // 点击了弹框，没清理内存
            long clickTime = SettingsStore.prefs.getLong("click_clean_ram_time", 0L);
            if (now - clickTime >= config.clickCooldownMs) {
                LogUtils.d("CleanJunk", "没有清理内存，再次尝试");
                return true;
            }
        } else { // 清理了内存，一段时间后再弹出
            long cleanTime = SettingsStore.prefs.getLong("clean_ram_time", 0L);
            if (now - cleanTime >= config.boostCooldownMs) {
                LogUtils.d("CleanJunk", "清理了内存，一段时间后再次弹出");
                return true;
            }
        }
        // Reached when the cooldown for the current stage has not yet elapsed.
        return false;
    }

    // ========== 展示清理弹框 ==========
    public void showSelbeRaPopup() {
        long now = System.currentTimeMillis();
        // With a delay stamped at T, a call at T+60s returns here, while a call at T+130s passes
        // the 120000 ms window and goes on to clear the delay.
        if (delayTime != 0 && (now - delayTime < 120000)) {
            LogUtils.d("CleanJunk", "延迟了弹出时间，不弹出");
            return;
        }
        // Clearing before showing means one delay request holds off at most one two-minute window.
        setDelaySelbeRaTime(false);
        // 直接展示通知
        SettingsStore.prefs.edit().putLong("show_clean_ram_time", now).apply();
        // Resetting all four flags puts the next shouldShowSelbeRaPopup call in its failure branch
        // until other code records success.
        SettingsStore.setShowSelbeRaSuccess(false); // 展示该弹框否成功
        SettingsStore.setClickSelbeRaSuccess(false);// 点击该弹框否成功
        SettingsStore.setCloseSelbeRaSuccess(false);// 关闭该弹框否成功
        SettingsStore.setSelbeRaSuccess(false);// 点击弹框后是否执行清理内存了
        SelbeRaNotifyActivity.start(1);
        HashMap<String, Object> map = new HashMap<>();
        map.put("notify_type_new", "1");
        UmengAnalytics.onEvent("show_clean_ram", map);
    }

    // 首次收到屏幕监听回调时上报
    @Override
    public void onScreenMonitorTimer(boolean b) {
        if (!monitorStarted) {
            UmengAnalytics.onEvent("service_start_monitor", null);
            monitorStarted = true;
        }
    }

    @Override
    public void onScreenStatusChanged(boolean isLock) {
        // While popups are suppressed, the locker page is not launched either.
        if (PopupGate.isSuppressed()) {
            return;
        }
        // 锁屏，展示锁屏页面
        if (isLock) {
            InfoLockerActivity.launch();
            UmengAnalytics.onEvent("show_info_locker", null);
        }
    }

    // ========== 监听亮屏事件 ==========
    @Override
    public void onScreenOn() {
        // Defers the decision by 500 ms after the event; screen-on and unlock each schedule their
        // own independent check.
        handler.postDelayed(new Runnable() {
            public void run() {
                boolean shouldShow = getInstance().shouldShowSelbeRaPopup(true, false);
                if (shouldShow) {
                    getInstance().showSelbeRaPopup();
                }
            }
        }, 500);
    }

    @Override
    public void onUserPresent() {
        handler.postDelayed(new Runnable() {
            public void run() {
                boolean shouldShow = getInstance().shouldShowSelbeRaPopup(true, false);
                if (shouldShow) {
                    getInstance().showSelbeRaPopup();
                }
            }
        }, 500);
    }

    @Override
    public void onHomePressed(String reason) {
        // Unlike screen-on and unlock, the home key runs the check at once, with no delay.
        boolean shouldShow = getInstance().shouldShowSelbeRaPopup(true, false);
        if (shouldShow) {
            getInstance().showSelbeRaPopup();
        }
        HashMap<String, Object> map = new HashMap<>();
        // An empty or null reason is reported as the literal string "null", so the event always
        // carries the home_reason key.
        if (!TextUtils.isEmpty(reason)) {
            map.put("home_reason", reason);
        } else {
            map.put("home_reason", "null");
        }
        UmengAnalytics.onEvent("service_home", map);
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    // ========== 清理单元延迟弹出 ==========
    public void setDelaySelbeRaTime(boolean delay) {
        // Writes both the field and the prefs key that the constructor reads, so a new instance
        // sees the same delay state as this one.
        if (delay) {
            delayTime = System.currentTimeMillis();
            CommonUtils.putValue(SettingsStore.prefs, "delay_clean_ram_time", delayTime);
        } else {
            delayTime = 0;
            CommonUtils.putValue(SettingsStore.prefs, "delay_clean_ram_time", 0L);
        }
    }

    // ========== 注册回调和广播 ==========
    public void registerReceivers() {
        // Subscribes this object to the screen callbacks and application events that drive the
        // handlers above.
        ScreenCallbackHub.getInstance().addCallback(this);
        CleanMasterApp.instance.addListener(this);
        // The null checks make repeated calls register each receiver only once on this instance.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryStatusReceiver();
            Context appContext = LitePalApplication.getContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
            filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
            filter.addAction("android.intent.action.BATTERY_LOW");
            filter.addAction("android.intent.action.BATTERY_CHANGED");
            appContext.registerReceiver(batteryReceiver, filter);
        }
        if (packageReceiver == null) {
            packageReceiver = new PackageRecerver();
            Context appContext = LitePalApplication.getContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REMOVED");
            // Package added and removed broadcasts carry a package: data URI, so without this
            // scheme the filter would match none of them.
            filter.addDataScheme("package");
            appContext.registerReceiver(packageReceiver, filter);
        }
        UmengAnalytics.onEvent("selbera_init", null);
    }
}
