/*
 * Runs the app as a foreground service with a custom notification whose buttons open app screens,
 * and arms the reminder alarms when it is created. onCreate calls startForegroundNotification,
 * which sets the static instance, posts the notification and registers clickReceiver.
 * onStartCommand registers the alarm receiver once. Screen callbacks from ScreenCallbackHub show
 * the popup or open the info locker. onDestroy undoes the registrations and clears instance, and
 * removing the task schedules a restart alarm.
 */
package com.pritatix.mobile.service;

import base.system.alarm.util.AlarmScheduler;
import cleaner.core.base.config.AppConfig;
import cleaner.core.base.utils.PopupState;
import cleaner.core.base.utils.SettingsStore;
import app.selbera.SelbeRaPopupManager;
import app.core.base.screen.PopupGate;
import base.feature.common.notification.PendingIntentFactory;
import app.common.core.log.LogUtils;
import app.common.util.helpers.CommonUtils;
import app.analytics.UmengAnalytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.R;
import com.pritatix.mobile.receiver.AlarmReceiver;
import com.pritatix.mobile.receiver.UserActionReceiver;
import com.pritatix.mobile.screen.cleanNotification.NotificationCleanActivity;
import com.pritatix.mobile.screen.junkfile.JunkFileActivity;
import com.pritatix.mobile.screen.locker.InfoLockerActivity;
import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;
import com.pritatix.mobile.screen.splash.SplashActivity;
import com.pritatix.mobile.screen.wifispeedup.WifiSpeedUpActivity;
import com.pritatix.mobile.utils.Config;

import app.core.base.screen.ScreenCallbackHub;

import java.util.HashMap;
import java.util.Random;

public class ServiceManager extends Service implements ScreenCallbackHub.ScreenCallback {
    /**
     * Set by the first startForegroundNotification call and cleared in onDestroy; while it is
     * non-null, the notification setup does not run again.
     */
    public static ServiceManager instance;
    /**
     * Assigned only on Android 8.0 and later, so it stays null below that and the hide branch
     * checks it before use.
     */
    public NotificationManager notificationManager;
    /**
     * Null means not registered; onStartCommand registers it and onDestroy unregisters it and
     * resets it to null.
     */
    public AlarmReceiver alarmReceiver;
    /**
     * Starts true but is set to false when the notification setup runs, so onDestroy schedules a
     * restart only if it is set to true again afterwards.
     */
    public boolean shouldRestart = true;
    /**
     * Limits the "service_start_monitor" event to once per service object.
     */
    public boolean monitorStarted;

    public ServiceManager() {
        new Handler(Looper.getMainLooper());
        monitorStarted = false;
        // This receiver is built but never registered
        new BroadcastReceiver() {
            public String SYSTEM_REASON = "reason";

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_REASON);

                    if (AppConfig.channelId().equals("d2")) {
                        if (SelbeRaPopupManager.getInstance().shouldShowSelbeRaPopup(true, false)) {
                            SelbeRaPopupManager.getInstance().showSelbeRaPopup();
                        }
                        LogUtils.d("ServiceManager", "Splash ACTION_CLOSE_SYSTEM_DIALOGS intent: " + reason);
                    }
                    // An empty or missing reason is sent as the literal text "null", so the event
                    // always carries the home_reason key.
                    HashMap<String, Object> args = new HashMap<>();
                    if (!TextUtils.isEmpty(reason)) {
                        args.put("home_reason", reason);
                    } else {
                        args.put("home_reason", "null");
                    }

                    UmengAnalytics.onEvent("service_home", args);
                } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                    if (AppConfig.channelId().equals("d2")) {
                        if (SelbeRaPopupManager.getInstance().shouldShowSelbeRaPopup(true, false)) {
                            SelbeRaPopupManager.getInstance().showSelbeRaPopup();
                        }
                        LogUtils.d("ServiceManager", "action user present check");
                    }

                }
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the alarms are armed; on first creation it sets instance and enters the
        // foreground state.
        startForegroundNotification();
        // Registers for the screen callbacks below; onDestroy removes the registration.
        ScreenCallbackHub.getInstance().addCallback(this);
        // Each alarm is armed unless its stored value is 0: a key never written (first start)
        // counts as on, so the reminders are armed the first time; a stored 0 keeps one off.
        if (SettingsStore.prefs.getLong("time alarm phone boost", 1L) != 0) {
            // nextInt(29) + 1 gives 1 to 29, so the delay is 1 to 29 minutes in milliseconds, e.g.
            // 7 * 60 * 1000 = 420000; it is never 0, which would store the reminder as off.
            long time = (long) ((new Random().nextInt(29) + 1) * 60 * 1000);
            // The stored delay is never 0, so the next onCreate sees the reminder as on and arms
            // it again with a new random delay.
            SettingsStore.setPhoneBoostAlarmTime(time);
            AlarmScheduler.schedule(this, "alarm phone boost", time);
        }
        if (SettingsStore.prefs.getLong("time alarm cpu cooller", 1L) != 0) {
            long time = (long) ((new Random().nextInt(29) + 1) * 60 * 1000);
            CommonUtils.putValue(SettingsStore.prefs, "time alarm cpu cooller", time);
            AlarmScheduler.schedule(this, "alarm cpu cooler", time);
        }
        if (SettingsStore.prefs.getLong("time alarm battery save", 1L) != 0) {
            long time = (long) ((new Random().nextInt(29) + 1) * 60 * 1000);
            CommonUtils.putValue(SettingsStore.prefs, "time alarm battery save", time);
            AlarmScheduler.schedule(this, "alarm battery save", time);
        }
        // The junk-file reminder uses an int flag and a fixed interval from PopupState instead of
        // a random delay.
        if (SettingsStore.prefs.getInt("reminder junk file", 1) != 0) {
            AlarmScheduler.schedule(this, "alarm junk file", PopupState.getReminderInterval(true));
        }
        UmengAnalytics.onEvent("service_start", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught here.
        try {
            unregisterReceiver(clickReceiver);
        } catch (Exception ex) {
        }
        if (alarmReceiver != null) {
            unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }
        // Cleared so that the next service object runs the full notification setup again.
        instance = null;
        ScreenCallbackHub.getInstance().removeCallback(this);
        if (shouldRestart) {
            // Asks AlarmScheduler to deliver the "action_repeat_service" alarm 1000 ms from now.
            AlarmScheduler.schedule(this, "action_repeat_service", 1000L);
        }

        UmengAnalytics.onEvent("service_ondestroy", null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onScreenMonitorTimer(boolean isScreenOn) {
        if (!monitorStarted) {
            UmengAnalytics.onEvent("service_start_monitor", null);
            monitorStarted = true;
        }

        // For this channel the screen timer ends here and shows no popup.
        if (AppConfig.channelId().equals("d2")) {
            return;
        }
        // The screen state and the skipSplash flag are passed to the popup manager, which decides
        // whether to show the popup.
        if (SelbeRaPopupManager.getInstance().shouldShowSelbeRaPopup(isScreenOn, CleanMasterApp.skipSplash)) {
            SelbeRaPopupManager.getInstance().showSelbeRaPopup();
        }
    }

    @Override
    public void onScreenStatusChanged(boolean isLock) {
        // Opens the info locker when the screen locks, unless popups are suppressed.
        if (!PopupGate.isSuppressed() && isLock) {
            InfoLockerActivity.launch();

            UmengAnalytics.onEvent("show_info_locker", null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calling this on every start command is cheap: after the first call, the instance check
        // makes it do nothing.
        startForegroundNotification();
        // The null check keeps repeated start commands from registering a second AlarmReceiver.
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.app.action.alarmmanager");
            // Listens only for the "com.app.action.alarmmanager" action.
            UserActionReceiver.registerNotExported(this, alarmReceiver, filter);
        }

        UmengAnalytics.onEvent("service_onstartcommand", null);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Schedules the same 1000 ms restart alarm that onDestroy uses, here without checking
        // shouldRestart.
        AlarmScheduler.schedule(this, "action_repeat_service", 1000L);
        super.onTaskRemoved(rootIntent);
    }

    public final void startForegroundNotification() {
        // The instance guard makes the whole setup run once per service object. onStartCommand
        // calls this too, so skipping the guard would re-register the receiver and re-post the
        // notification each time.
        if (instance == null) {
            shouldRestart = false;
            instance = this;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The id "1000" must match the channel given to the builder and the id deleted in
                // the hide branch.
                String NOTIFICATION_CHANNEL_ID = "1000";
                String channelName = getString(R.string.app_name);
                notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel chan = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW
                );
                // Creating a channel with an id that already exists does not add a second one.
                notificationManager.createNotificationChannel(chan);

            }
            // Each button gets a PendingIntent built from its own view id; clickReceiver switches
            // on the same ids to pick a screen.
            RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.layout_notification_manager);
            notificationLayout.setOnClickPendingIntent(R.id.ll_text, PendingIntentFactory.getInstance().createPendingIntent(this, R.id.ll_text));
            notificationLayout.setOnClickPendingIntent(R.id.ll_cleanup, PendingIntentFactory.getInstance().createPendingIntent(this, R.id.ll_cleanup));
            notificationLayout.setOnClickPendingIntent(R.id.ll_boost, PendingIntentFactory.getInstance().createPendingIntent(this, R.id.ll_boost));
            notificationLayout.setOnClickPendingIntent(R.id.ll_cooldown, PendingIntentFactory.getInstance().createPendingIntent(this, R.id.ll_cooldown));
            notificationLayout.setOnClickPendingIntent(R.id.ll_pin, PendingIntentFactory.getInstance().createPendingIntent(this, R.id.ll_pin));

            IntentFilter filter = new IntentFilter();
            // Action the notification buttons broadcast; clickReceiver is registered for it just
            // below.
            filter.addAction("com_pritatix_mobile_acction_click_notification");
            try {
                // Unregisters any earlier registration first, so registering again does not add a
                // second one.
                unregisterReceiver(clickReceiver);
            } catch (Exception ex) {
            }
            UserActionReceiver.registerNotExported(this, clickReceiver, filter);

            Notification serviceNotification = new NotificationCompat.Builder(this, "1000")
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.mipmap.logo_tzl)
                    .setCustomContentView(notificationLayout)
                    .setSound(null)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build();
            // startForeground runs before the user preference is read, so the foreground start
            // always happens; hiding is done afterwards by leaving the foreground state (a channel
            // that a foreground service posts on cannot be deleted), deleting the channel and
            // cancelling id 1000.
            startForeground(1000, serviceNotification);
            // Defaults to true, so the notification stays visible unless the setting was stored as
            // false.
            boolean showHideNotificationManger = SettingsStore.prefs.getBoolean("show hide notification manager", true);
            if (!showHideNotificationManger) {
                stopForeground(STOP_FOREGROUND_REMOVE);
                if (notificationManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.deleteNotificationChannel("1000");
                    }
                    // Cancels id 1000, the same id passed to startForeground.
                    notificationManager.cancel(1000);
                }
            }
        }
    }

    public BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stays null for ll_text and for an unknown id, so openApp starts the screen with no
            // function extra.
            Config.FUNCTION data = null;
            boolean alreadyOnTop = false;

            // A missing extra gives -1, which matches no case: data stays null and alreadyOnTop
            // stays false.
            int button = intent.getIntExtra("extra_click_button", -1);
            switch (button) {
                case R.id.ll_text:
                    alreadyOnTop = CleanMasterApp.instance.getTopActivity() instanceof MainActivity;
                    break;

                case R.id.ll_cleanup:
                    data = Config.FUNCTION.JUNK_FILES;
                    alreadyOnTop = CleanMasterApp.instance.getTopActivity() instanceof JunkFileActivity;
                    break;

                case R.id.ll_boost:
                    data = Config.FUNCTION.PHONE_BOOST;
                    alreadyOnTop = CleanMasterApp.instance.getTopActivity() instanceof PhoneBoostActivity;
                    break;

                case R.id.ll_cooldown:
                    data = Config.FUNCTION.WIFI_SPEED;
                    alreadyOnTop = CleanMasterApp.instance.getTopActivity() instanceof WifiSpeedUpActivity;
                    break;

                case R.id.ll_pin:
                    data = Config.FUNCTION.POWER_SAVING;
                    alreadyOnTop = CleanMasterApp.instance.getTopActivity() instanceof PhoneBoostActivity;
                    break;

                case R.id.tv_clean_spam:
                    data = Config.FUNCTION.NOTIFICATION_MANAGER;
                    alreadyOnTop = CleanMasterApp.instance.getTopActivity() instanceof NotificationCleanActivity;
                    break;
            }

            // After the splash has been skipped, a press does nothing if the target screen is
            // already on top. For example, ll_boost with PhoneBoostActivity showing opens nothing,
            // but the shade still collapses. Otherwise the app always opens.
            if (CleanMasterApp.skipSplash) {
                if (!alreadyOnTop) {
                    openApp(data);
                }
            } else {
                openApp(data);
            }
            // Sends the close-dialogs broadcast so the notification shade collapses after a button
            // press; Android 12 and later refuse it from apps.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        }
    };

    /**
     * Starts MainActivity or SplashActivity, depending on skipSplash, and passes the chosen
     * function's id when there is one.
     */
    private void openApp(Config.FUNCTION data) {
        Intent intent;
        if (CleanMasterApp.skipSplash) {
            intent = new Intent(this, MainActivity.class);

        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP removes the
        // activities above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (data != null) {
            // The receiving screen reads the function from the "data open function" extra; a null
            // data sends no extra.
            intent.putExtra("data open function", data.id);
        }
        startActivity(intent);
    }

}
