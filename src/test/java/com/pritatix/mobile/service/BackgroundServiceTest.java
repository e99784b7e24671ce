/*
 * Robolectric tests that drive the app's background service, alarm receiver, broadcast-driven
 * popups, locker screen and home widget through intents and shadows, then check which screens
 * start, which notifications are posted and what extras they carry. The App subclass empties
 * static state before the real start-up so each test begins from a fresh install. The helpers
 * chain: next idles the main looper and drains started activities until one of the wanted class
 * turns up, nextFunction reads the function id from the splash screen that was started, and card
 * builds a popup from its intent, checks its alert, clicks a button and expects the matching
 * splash screen.
 */
package com.pritatix.mobile.service;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.viewpager.widget.ViewPager;

import app.selbera.SelbeRaPopupManager;
import cleaner.core.base.utils.PopupState;
import cleaner.core.base.utils.SettingsStore;
import app.core.base.screen.ScreenCallbackHub;

import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.R;
import com.pritatix.mobile.desktop.WidgetProvider;
import com.pritatix.mobile.receiver.AlarmReceiver;
import com.pritatix.mobile.screen.Notify.SelbeRaNotifyActivity;
import com.pritatix.mobile.screen.locker.InfoLockerActivity;
import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.screen.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Config swaps in App, so every test's application goes through the reset before the parent class
 * starts up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackgroundServiceTest.App.class)
public class BackgroundServiceTest {
    /** The app, once the singletons an earlier test's app left behind are cleared. */
    public static class App extends CleanMasterApp {
        @Override
        public void onCreate() {
            // Clearing comes before super.onCreate, so whatever the parent registers or creates
            // during start-up is kept rather than wiped.
            listeners.clear();
            activityList.clear();
            // Chained assignment: both flags end up false.
            skipSplash = PopupState.active = false;
            SelbeRaPopupManager.instance = null;
            ScreenCallbackHub.instance = null;
            ServiceManager.instance = null;
            NotificationListener.instance = null;
            super.onCreate();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows of this manager are read by notification id (1000 for the manager bar, 10004 to
     * 10007 for the reminders).
     */
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Drags a finger rightwards across the view at height y and lets the looper settle. */
    public static void swipe(View view, float y) {
        // Every event shares the down time t, and the event times advance 10 ms per step.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int i = 1; i <= 10; i++) {
            // x runs 48, 76, … 300 over ten moves, 28 px per 10 ms, so the pager sees a fast
            // rightward fling; the ACTION_UP at 300 matches the last move.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 28, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 300, y, 0));
        // Two seconds of looper time let the pager's settle scroll and anything it triggers
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets the looper run and returns the next started screen of that class, or null. */
    private Intent next(Class<?> screen) {
        // 600 ms of looper time lets delayed posts run before the queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Drains the started-activity queue: intents of other classes are consumed and lost, and
        // null comes back once the queue is empty.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents with no explicit component, such as action-only starts, are skipped rather
            // than dereferenced.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    private int nextFunction() {
        Intent opened = next(SplashActivity.class);
        // -1 means no splash screen started; it has to differ from the extra's default 0, because
        // 0 is the function id of the text button.
        return opened == null ? -1 : opened.getIntExtra("data open function", 0);
    }

    /**
     * type is the expected notify_type, alert is the expected text, button is the view to click,
     * and function is what nextFunction should return (-1 when the click opens nothing).
     */
    private void card(int type, String alert, int button, int function) {
        // If no popup started, shown is null and the next line fails with an exception rather than
        // an assertion message.
        Intent shown = next(SelbeRaNotifyActivity.class);
        assertEquals(type, shown.getIntExtra("notify_type", 0));
        ActivityController<SelbeRaNotifyActivity> card = Robolectric.buildActivity(SelbeRaNotifyActivity.class, shown).setup();
        assertEquals(alert, ((TextView) card.get().findViewById(R.id.tv_alert)).getText().toString());
        // Both the close and the action button must finish the card; only the action button is
        // expected to start a splash screen with a function id.
        card.get().findViewById(button).performClick();
        assertTrue(card.get().isFinishing());
        assertEquals(function, nextFunction());
        // The card is driven through the rest of its lifecycle so it does not linger while the
        // next card is built.
        card.pause().stop().destroy();
    }

    @Test
    public void appStartStartsServiceWhoseFiveButtonsOpenTheirFunctions() {
        // App start-up should have queued the service start; the test then runs it by hand from
        // that same intent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ServiceManager.class.getName(), service.getComponent().getClassName());
        // flags 0 and startId 1, as for a first start.
        Robolectric.buildService(ServiceManager.class, service).create().startCommand(0, 1);
        // The app's own actions (info-lock unlock, notification click, alarm) reach receivers no other app can call.
        int own = 0;
        // Each registered receiver is checked against all three actions; a match must carry the
        // RECEIVER_NOT_EXPORTED bit.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            for (String action : new String[]{InfoLockerActivity.USER_PRESENT_ACTION, "com_pritatix_mobile_acction_click_notification", "com.app.action.alarmmanager"}) {
                if (receiver.intentFilter.hasAction(action)) {
                    assertEquals(action, Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
                    own++;
                }
            }
        }
        // Three matches in total, one for each action in the list.
        assertEquals(3, own);
        // The manager notification's RemoteViews are inflated into real views, so clicking them
        // fires their pending intents.
        View bar = shadowOf(nm).getNotification(1000).contentView.apply(app, new FrameLayout(app));
        // Pairs of view id and expected function id; the cooldown button, for example, opens
        // function 13.
        int[][] buttons = {{R.id.ll_text, 0}, {R.id.ll_cleanup, 1}, {R.id.ll_boost, 3}, {R.id.ll_cooldown, 13}, {R.id.ll_pin, 5}};
        for (int[] button : buttons) {
            bar.findViewById(button[0]).performClick();
            assertEquals(button[1], nextFunction());
        }
    }

    @Test
    public void hidingTheManagerNotificationLeavesTheForegroundBeforeItsChannelIsDeleted() {
        // commit writes synchronously, so the service's onCreate already reads the setting as
        // false.
        SettingsStore.prefs.edit().putBoolean("show hide notification manager", false).commit();
        ServiceManager service = Robolectric.buildService(ServiceManager.class).create().get();
        // With the setting off, the service must have left the foreground and posted nothing under
        // id 1000.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(shadowOf(nm).getNotification(1000));
    }

    @Test
    public void serviceArmsTheFourRemindersOnAFreshInstall() throws Exception {
        // AsyncTask work runs inline on the calling thread, so the alarms are already set once
        // create returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildService(ServiceManager.class).create();
        java.util.Map<String, PendingIntent> armed = new java.util.HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Each alarm is keyed by the first extra key of its saved intent, so every alarm is
            // expected to carry a single identifying extra.
            armed.put(shadowOf(alarm.operation).getSavedIntent().getExtras().keySet().iterator().next(), alarm.operation);
        }
        // Set equality fails on a missing alarm and on an unexpected extra one alike.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("alarm phone boost", "alarm cpu cooler",
                "alarm battery save", "alarm junk file")), armed.keySet());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 20 of 100 is free, which the next test's table puts past the phone boost threshold (30
        // at it, 20 past it).
        memory.totalMem = 100;
        memory.availMem = 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Sending the armed PendingIntent delivers it, and idling the looper lets the receiver
        // post notification 10004.
        armed.get("alarm phone boost").send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(nm).getNotification(10004));
    }

    @Test
    public void eachReminderPostsOnlyPastItsThresholdAndItsTapReArmsItsOwnAlarm() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 100;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // alarm key, its time key, notification id, function id, state at the threshold (free memory, temperature, level), past it
        Object[][] reminders = {{"alarm phone boost", "time alarm phone boost", 10004, 3, 30, 20},
                {"alarm cpu cooler", "time alarm cpu cooller", 10005, 2, 400, 410},
                {"alarm battery save", "time alarm battery save", 10006, 5, 20, 19}, {"alarm junk file", "", 10007, 1}};
        for (Object[] r : reminders) {
            // Rows that carry thresholds run pass 0 at the threshold (nothing may be posted) and
            // pass 1 past it (the notification must appear); the four-entry junk row runs pass 1
            // only, with state 0.
            for (int pass = r.length > 4 ? 0 : 1; pass < 2; pass++) {
                // One number feeds free memory, temperature and battery level at once, and each
                // reminder reads its own: cpu cooler gives 400 and then 410, battery save gives
                // level 20 and then 19.
                int state = r.length > 4 ? (int) r[4 + pass] : 0;
                memory.availMem = state;
                // A sticky broadcast stays readable afterwards, so a later read of the current
                // battery state sees these values.
                app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", state)
                        .putExtra("scale", 100).putExtra("temperature", state));
                // The explicit class sends the intent to AlarmReceiver, and the boolean extra
                // named after the alarm key selects the reminder.
                app.sendBroadcast(new Intent("com.app.action.alarmmanager").setClass(app, AlarmReceiver.class).putExtra((String) r[0], true));
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(r[0] + " " + state, pass == 1, shadowOf(nm).getNotification((int) r[2]) != null);
                // Whatever the outcome, the wake lock taken for the alarm must already be
                // released.
                assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
            }
            // Pass 1 has just posted the notification, so its content intent exists here.
            Intent tap = shadowOf(shadowOf(nm).getNotification((int) r[2]).contentIntent).getSavedIntent();
            assertEquals(r[3], tap.getIntExtra("alarm open funtion", 0));
            if (r.length > 4) {
                // 1800000 ms is 30 minutes, the stored interval before the tap; after the tap it
                // must be 7200000 ms, two hours.
                assertEquals(1800000L, SettingsStore.prefs.getLong((String) r[1], 0));
                // Opening MainActivity with the tap intent must start the function screen and
                // cancel the reminder's notification.
                Robolectric.buildActivity(MainActivity.class, tap).setup();
                assertNotNull(next(com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity.class));
                assertNull(shadowOf(nm).getNotification((int) r[2]));
                assertEquals(7200000L, SettingsStore.prefs.getLong((String) r[1], 0));
                boolean armed = false;
                for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
                    // Counts as re-armed only if an alarm for this same key fires more than 30
                    // minutes from now, so an alarm still set to the old interval does not pass.
                    armed |= shadowOf(alarm.operation).getSavedIntent().getBooleanExtra((String) r[0], false)
                            && alarm.triggerAtTime - SystemClock.elapsedRealtime() > 1800000L;
                }
                assertTrue(r[0] + " re-armed", armed);
            }
        }
    }

    @Test
    public void outerPopupsFollowTheManagersRulesAndTheirButtonsOpenTheirFunctions() {
        // A close-system-dialogs broadcast whose reason is homekey stands for a press of the home
        // key.
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        app.sendBroadcast(home);
        assertNull("too soon after install", next(SelbeRaNotifyActivity.class));
        // Setting the install time three minutes back gets past the too-soon-after-install check.
        SettingsStore.setInstallTime(System.currentTimeMillis() - 3 * 60000);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Closing with iv_close dismisses the memory card without opening anything, hence -1.
        card(1, "手机内存不足", R.id.iv_close, -1);
        app.sendBroadcast(home);
        assertNull("closed less than 5 minutes ago", next(SelbeRaNotifyActivity.class));
        // Moving the recorded close time six minutes back lifts the five-minute block.
        SettingsStore.prefs.edit().putLong("close_clean_ram_time", System.currentTimeMillis() - 6 * 60000).apply();
        app.sendBroadcast(home);
        card(1, "手机内存不足", R.id.btn_action, 3);
        // Zeroing both the show and close times lets screen-on show the card again at once.
        SettingsStore.prefs.edit().putLong("show_clean_ram_time", 0).putLong("close_clean_ram_time", 0).apply();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        card(1, "手机内存不足", R.id.iv_close, -1);

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("scale", 100);
        // With scale 100, level 21 is not low; level 20 triggers card type 3, whose alert text
        // includes the level.
        app.sendBroadcast(battery.putExtra("level", 21));
        assertNull(next(SelbeRaNotifyActivity.class));
        app.sendBroadcast(battery.putExtra("level", 20));
        card(3, "电量仅剩20%", R.id.iv_close, -1);
        // putExtra changes the same Intent, so later sends carry level 10 until it is changed
        // again.
        app.sendBroadcast(battery.putExtra("level", 10));
        assertNull("within the low-battery interval", next(SelbeRaNotifyActivity.class));
        // Once the low-battery time is reset, resending the same level-10 intent shows the card.
        SettingsStore.prefs.edit().putLong("battery_notify_lower_time", 0).apply();
        app.sendBroadcast(battery);
        card(3, "电量仅剩10%", R.id.btn_action, 5);

        // Removing the app's own package must not show a card; removing another package shows type
        // 2 with function 1.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + app.getPackageName())));
        assertNull(next(SelbeRaNotifyActivity.class));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.app")));
        card(2, "检测到应用卸载残留", R.id.btn_action, 1);
    }

    @Test
    public void lockingOpensInfoLockerAndSwipingToPageZeroClosesIt() {
        // Screen-off should start the locker; its intent is taken from the queue to build it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        InfoLockerActivity locker = Robolectric.buildActivity(InfoLockerActivity.class, next(InfoLockerActivity.class)).setup().get();
        ViewPager pager = locker.findViewById(R.id.vp_locker);
        // The locker opens on page 1, so a rightward swipe moves it to page 0.
        assertEquals(1, pager.getCurrentItem());
        swipe(pager, 200);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(locker.isFinishing());
    }

    @Test
    public void popupsAndLockerComeBackOnceTheUserReturnsFromTheWallpaperChooser() {
        SettingsStore.setFirstActivate(false);
        SettingsStore.setInstallTime(System.currentTimeMillis() - 3 * 60000);
        shadowOf(app).grantPermissions(com.pritatix.mobile.screen.main.wifi.FragmentWiFi.WIFI_PERMISSIONS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's set-up first starts the live wallpaper chooser.
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        app.sendBroadcast(home);
        // While the chooser is still up, the home key brings no popup.
        assertNull("not over the chooser", next(SelbeRaNotifyActivity.class));
        // A pause to resume cycle stands for the user coming back from the chooser, after which
        // popups and the locker are allowed again.
        main.pause().stop().restart().start().resume();
        app.sendBroadcast(home);
        assertEquals(1, next(SelbeRaNotifyActivity.class).getIntExtra("notify_type", 0));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNotNull(next(InfoLockerActivity.class));
    }

    @Test
    public void homeKeyOffersTheWidgetOnlyOnce() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Pinning must count as supported, or no widget offer would be made.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingsStore.setFirstActivate(false);
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        app.sendBroadcast(home);
        // The first home press offers the widget through NullActivity; the second must not, and
        // exactly one widget of the provider is bound.
        assertNotNull(next(com.pritatix.mobile.desktop.NullActivity.class));
        app.sendBroadcast(home);
        assertNull(next(com.pritatix.mobile.desktop.NullActivity.class));
        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(app, WidgetProvider.class)).length);
        // A separately created widget view is clicked to check that ll_widget opens the splash
        // screen.
        int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.layout_widget);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.ll_widget).performClick();
        assertNotNull(next(SplashActivity.class));
    }
}
