/*
 * Builds an explicit broadcast to AlarmReceiver and sets a one-shot wakeup alarm that fires delay
 * ms from now on the elapsed-realtime clock.
 */
package base.system.alarm.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.core.app.NotificationManagerCompat;

import com.pritatix.mobile.receiver.AlarmReceiver;

import org.litepal.LitePalApplication;

/**
 * Arms one AlarmManager alarm per key; it broadcasts "com.app.action.alarmmanager" with the key set
 * to true.
 */
public class AlarmScheduler {

    public static void schedule(Context context, String key, long delay) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.app.action.alarmmanager");
        intent.putExtra(key, true);
        // The key's hashCode is the request code, so scheduling the same key again replaces the
        // earlier alarm rather than adding a second one; two keys with equal hashes would also
        // share one slot.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, key.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot including sleep and wakes the device, so
        // wall-clock changes don't move the alarm.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
    }

    public static boolean areNotificationsEnabled() {
        // Uses the application context, so callers need no Context.
        return NotificationManagerCompat.from(LitePalApplication.getContext()).areNotificationsEnabled();
    }
}
