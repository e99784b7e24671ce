/*
 * Robolectric tests that drive MainActivity and related screens through the permission gates in
 * front of a function, and through the result screen and result dialog. A gate test calls
 * handleFunction, then uses openGate to accept the ask dialog and to check the settings intent,
 * its request code and the guide screen. back() then feeds RESULT_CANCELED for that settings
 * intent, as when the user returns from settings. The function's own screen must start only after
 * the shadow AppOps mode or the secure listener setting grants access. The main looper is idled
 * after each step because dialog shows and activity starts are posted, and the static
 * CleanMasterApp lists are cleared after every test.
 */
package com.pritatix.mobile.screen;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.R;
import com.pritatix.mobile.dialog.DialogAskPermission;
import com.pritatix.mobile.screen.cleanNotification.NotificationCleanGuildActivity;
import com.pritatix.mobile.screen.cleanNotification.NotificationCleanSettingActivity;
import com.pritatix.mobile.screen.guildPermission.GuildPermissionActivity;
import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.screen.result.ResultAcitvity;
import com.pritatix.mobile.screen.result.ResultDialog;
import com.pritatix.mobile.screen.smartCharger.SmartChargerActivity;
import com.pritatix.mobile.service.NotificationListener;
import com.pritatix.mobile.utils.Config.FUNCTION;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppOpsManager;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupGatesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow AppOpsManager lets access() set a per-op mode for this app's uid and package, and
     * the gates read that mode when they check for access.
     */
    private final ShadowAppOpsManager ops = shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE));

    @After
    public void tearDown() {
        // Both lists are static, so without clearing them they would keep activities and listeners
        // from one test into the next.
        CleanMasterApp.listeners.clear();
        CleanMasterApp.activityList.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the application's started-activity queue, skipping implicit intents such as settings
     * actions, and returns the first explicit target's class name, or null once the queue is
     * empty. Skipped intents are consumed.
     */
    private String next() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    /**
     * Discards every activity MainActivity starts on launch, idling between them, so a later
     * next() sees only what the test itself triggers.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (next() != null) {
            idle();
        }
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void access(String op, int mode) {
        ops.setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    /** Answers the gate's ask dialog, checks its settings screen and guide, and returns the settings intent. */
    static Intent openGate(BaseActivity activity, String action, int code, int guide) {
        Application app = RuntimeEnvironment.getApplication();
        // The ask dialog is shown through a fragment transaction, so it is only found by its tag
        // after idling.
        idle();
        DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogAskPermission.class.getName());
        AlertDialog dialog = (AlertDialog) ask.getDialog();
        // The ask dialog's message must be the same guide string that the guide screen shows
        // below.
        assertEquals(app.getString(guide), text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // Skips explicit for-result starts and stops at the first one without a component, which
        // is the settings action under test.
        while (settings.intent.getComponent() != null) {
            settings = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(action, settings.intent.getAction());
        assertEquals(code, settings.requestCode);
        // The guide screen is started on the application rather than for a result, so it is read
        // from the application's queue.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(GuildPermissionActivity.class.getName(), shown.getComponent().getClassName());
        GuildPermissionActivity screen = Robolectric.buildActivity(GuildPermissionActivity.class, shown).setup().get();
        assertEquals(app.getString(guide), screen.tvContent.getText().toString());
        return settings.intent;
    }

    private void back(Activity activity, Intent settings) {
        // Only RESULT_CANCELED is ever delivered, so the gate must decide from the current access
        // state and not from the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
    }

    // Smart charger: usage access, then write settings; each settings screen with its guide; runs only once granted.
    @Test
    public void smartChargerRunsOnlyAfterUsageAccessAndWriteSettingsAreGranted() {
        MainActivity main = main();
        // Both accesses start denied, so the first gate, usage access, must appear first.
        access(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_IGNORED);
        access(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_IGNORED);
        main.handleFunction(FUNCTION.SMART_CHARGE);
        // Usage access settings use request code 112.
        Intent usage = openGate(main, Settings.ACTION_USAGE_ACCESS_SETTINGS, 112, R.string.guide_usage_access);
        // Returning while still denied closes the ask dialog and does not show it again.
        back(main, usage);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(DialogAskPermission.class.getName()));
        access(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_ALLOWED);
        // After usage access is allowed, the same return moves on to the write-settings gate.
        back(main, usage);
        Intent write = openGate(main, Settings.ACTION_MANAGE_WRITE_SETTINGS, 115, R.string.guide_write_settings);
        // The write-settings intent targets this package through a "package:" data URI.
        assertEquals("package:" + app.getPackageName(), write.getDataString());
        back(main, write);
        // Write settings are still denied, so nothing is started.
        assertNull(next());
        access(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_ALLOWED);
        back(main, write);
        assertEquals(SmartChargerActivity.class.getName(), next());
    }

    // Notification cleaner after its guide: notification-access gate with its settings and guide.
    @Test
    public void notificationAccessGateOpensItsSettingsWithTheGuide() {
        MainActivity main = main();
        // The notification function first opens its guide screen, not the gate.
        main.handleFunction(FUNCTION.NOTIFICATION_MANAGER);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationCleanGuildActivity.class.getName(), shown.getComponent().getClassName());
        NotificationCleanGuildActivity guild = Robolectric.buildActivity(NotificationCleanGuildActivity.class, shown).setup().get();
        // The open button on the guide screen raises the gate, so the guide activity hosts the ask
        // dialog and receives the settings result.
        guild.findViewById(R.id.btn_open).performClick();
        Intent listeners = openGate(guild, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", 114, R.string.guide_notification_access);
        back(guild, listeners);
        assertNull(next());
        // Notification access counts as granted once the listener's flattened component is in the
        // enabled_notification_listeners secure setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        back(guild, listeners);
        assertEquals(NotificationCleanSettingActivity.class.getName(), next());
    }

    // Result screen: a finished function's result, its use recorded; a re-show from main keeps the time; widget offer after the first session.
    @Test
    public void resultScreenShowsTheFunctionsResultAndOnlyACompletionRecordsItsUse() {
        // Pinning is supported and widgetAdded starts false, so the final assert shows that the
        // offer really ran.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        CleanMasterApp.widgetAdded = false;
        // The data_enter_outside extra marks the host as entered from outside the app.
        Intent outside = new Intent().putExtra("data_enter_outside", true);
        BaseActivity finished = Robolectric.buildActivity(BaseActivity.class, outside).setup().get();
        finished.openResultScreen(FUNCTION.JUNK_FILES);
        // Opening the result screen records JUNK_FILES as used less than a minute ago.
        assertTrue(System.currentTimeMillis() - SettingsStore.getLastUsedTime(FUNCTION.JUNK_FILES) < 60000);
        Intent shown = shadowOf(app).getNextStartedActivity();
        ResultAcitvity result = Robolectric.buildActivity(ResultAcitvity.class, shown).setup().get();
        assertEquals(app.getString(R.string.function_junk_files), text(result.getWindow().getDecorView(), R.id.tv_toolbar));
        assertEquals("垃圾已清理，手机更干净了", text(result.getWindow().getDecorView(), R.id.tv_result));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Before setFirstActivate(false) below, two seconds pass without the widget being added.
        assertFalse(CleanMasterApp.widgetAdded);
        result.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back on the result screen starts MainActivity with enter_after_home set to true.
        assertTrue(home.getBooleanExtra("enter_after_home", false));
        long used = System.currentTimeMillis() - 60000;
        // Writes PHONE_BOOST's last-used time one minute in the past; the assert below reads it
        // back through getLastUsedTime(PHONE_BOOST).
        SettingsStore.prefs.edit().putLong("last time used function3", used).commit();
        main().handleFunction(FUNCTION.PHONE_BOOST);
        Intent again = shadowOf(app).getNextStartedActivity();
        // A recently used function goes straight to the result screen, carrying its id in "data
        // open result screen".
        assertEquals(FUNCTION.PHONE_BOOST.id, again.getIntExtra("data open result screen", 0));
        // Re-showing the result from main leaves the stored time unchanged, so only a completion
        // records use.
        assertEquals(used, SettingsStore.getLastUsedTime(FUNCTION.PHONE_BOOST));
        SettingsStore.setFirstActivate(false);
        result = Robolectric.buildActivity(ResultAcitvity.class, again).setup().get();
        assertEquals("手机已加速，运行更流畅", text(result.getWindow().getDecorView(), R.id.tv_result));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With first activation cleared, the same two-second wait now adds the widget.
        assertTrue(CleanMasterApp.widgetAdded);
    }

    // Result dialog: its function's result, an empty ad slot on no fill, OK closes it.
    @Test
    public void resultDialogShowsItsFunctionsResultAndClosesOnOk() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ResultDialog.newInstance(FUNCTION.NET_DETECTION).show(host.getSupportFragmentManager(), "result");
        // show() commits the dialog fragment asynchronously, so it has no view until the looper
        // runs.
        idle();
        View view = host.getSupportFragmentManager().findFragmentByTag("result").getView();
        assertEquals(app.getString(R.string.function_net_detection), text(view, R.id.tv_title));
        assertEquals("网络检测完成，网络很安全", text(view, R.id.tv_result));
        view.findViewById(R.id.btn_ok).performClick();
        idle();
        // OK dismisses the dialog, which removes its fragment under the "result" tag.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("result"));
    }
}
