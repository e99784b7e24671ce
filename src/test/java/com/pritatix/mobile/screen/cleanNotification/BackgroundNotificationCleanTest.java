/*
 * Tests of the notification cleaner, from MainActivity's launch extra through the guide and access
 * gate, to the listener service and the clean screen. It runs under BackgroundServiceTest.App and
 * grants access by writing the listener component into enabled_notification_listeners;
 * connectListener does this, creates the service and calls onListenerConnected. post() adds a
 * notification to the shadow's active list before delivering onNotificationPosted, so the listener
 * can cancel it as if it were really shown. countShown inflates the RemoteViews of notification
 * 10002 to read the collected count; the swipe on the clean screen lowers that count, then removes
 * the notification.
 */
package com.pritatix.mobile.screen.cleanNotification;

import android.app.*;
import android.content.*;
import android.os.*;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.service.BackgroundServiceTest;
import com.pritatix.mobile.service.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackgroundServiceTest.App.class)
public class BackgroundNotificationCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Lets the looper run and lists the screens (class or action) started since. */
    private String started() {
        // 600 ms covers screen starts that are posted with a delay, not only immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StringBuilder names = new StringBuilder();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Implicit intents such as the settings action have no component, so they are listed
            // by action.
            names.append(i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction()).append(' ');
        }
        return names.toString();
    }

    private void setListeners(String listeners) {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listeners);
    }

    private NotificationListener connectListener() {
        setListeners(new ComponentName(app, NotificationListener.class).flattenToString());
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        return listener;
    }

    private void post(NotificationListener listener, String pkg, int id) {
        // A small icon is set because a notification built without one is not a valid notification
        // to post.
        Notification n = new Notification.Builder(app, "c").setContentTitle("title " + id).setSmallIcon(R.mipmap.logo_tzl).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n, android.os.Process.myUserHandle(), 0);
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
    }

    private String countShown() {
        // Null when the count notification was never posted or has been cancelled.
        Notification n = shadowOf(nm).getNotification(10002);
        // The count lives inside the custom content view, so the RemoteViews is applied into a
        // throwaway FrameLayout to read tv_notify_count.
        return n == null ? null : ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_notify_count)).getText().toString();
    }

    @Test
    public void firstUseShowsTheGuideThenTheAccessGateThenGoesPastIt() {
        // An empty listener setting means notification access is not granted.
        setListeners("");
        // Launch extra 12 selects the notification cleaner, which starts its guide screen.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("data open function", 12)).setup();
        assertTrue(started().contains("NotificationCleanGuildActivity"));
        NotificationCleanGuildActivity guide = Robolectric.buildActivity(NotificationCleanGuildActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the guide's first item has faded in to full opacity.
        assertEquals(1f, guide.mIvItem1.getAlpha(), 0.01f);
        guide.findViewById(R.id.btn_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String gate = started();
        assertTrue(gate, gate.contains("ACTION_NOTIFICATION_LISTENER_SETTINGS") && gate.contains("GuildPermissionActivity"));
        assertFalse(gate, gate.contains("NotificationCleanGuildActivity"));
        connectListener();
        guide.findViewById(R.id.btn_open).performClick();
        // Once the listener is enabled and connected, the same button skips the gate and opens
        // only the setting screen.
        assertEquals(".screen.cleanNotification.NotificationCleanSettingActivity ", started());
    }

    @Test
    public void listenerCollectsTheChosenAppsNotificationsAndTheCleanScreenSwipesThemAway() {
        ComponentName chosen = new ComponentName("com.chosen", "com.chosen.Main");
        // A MAIN/LAUNCHER filter makes com.chosen appear in the setting screen's app list.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chosen);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chosen, launcher);
        NotificationCleanSettingActivity setting = Robolectric.buildActivity(NotificationCleanSettingActivity.class).setup().get();
        // Turns cleaning on before choosing an app.
        setting.findViewById(R.id.sw_clean_notification).performClick();
        RecyclerView apps = setting.findViewById(R.id.rv_apps);
        for (int i = 0; i < apps.getChildCount(); i++) {
            // Rows are matched by the text in tv_content, so com.chosen's row is found by package
            // name.
            if ("com.chosen".contentEquals(((TextView) apps.getChildAt(i).findViewById(R.id.tv_content)).getText())) {
                apps.getChildAt(i).findViewById(R.id.cb_select).performClick();
            }
        }

        NotificationListener listener = connectListener();
        post(listener, "com.chosen", 1);
        post(listener, "com.other", 2);
        post(listener, "com.chosen", 3);
        // Only the two notifications from the chosen app are collected; they leave the active
        // list, while com.other's stays.
        assertEquals(2, listener.notifications.size());
        assertEquals(1, listener.getActiveNotifications().length);
        assertEquals("com.other", listener.getActiveNotifications()[0].getPackageName());
        assertEquals("已拦截2条通知", countShown());

        NotificationCleanActivity clean = Robolectric.buildActivity(NotificationCleanActivity.class).setup().get();
        RecyclerView list = clean.findViewById(R.id.rv_notification);
        assertEquals(2, list.getChildCount());
        // Swipes the first row at half its height, which removes that notification and lowers the
        // shown count from 2 to 1.
        BackgroundServiceTest.swipe(list, list.getChildAt(0).getBottom() / 2f);
        assertEquals(1, list.getChildCount());
        assertEquals("已拦截1条通知", countShown());
        assertEquals(View.GONE, clean.llEmpty.getVisibility());
        BackgroundServiceTest.swipe(list, list.getChildAt(0).getBottom() / 2f);
        // Removing the last one cancels the count notification and shows the empty view.
        assertNull(countShown());
        assertEquals(View.VISIBLE, clean.llEmpty.getVisibility());
    }
}
