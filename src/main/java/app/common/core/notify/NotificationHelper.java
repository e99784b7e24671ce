/*
 * Builds two kinds of notification on the "reminder" channel: tap-to-open reminders that start
 * MainActivity with a function id chosen from the notification id, and an ongoing custom-view
 * notification showing a count of collected notifications. Both go through notify, which makes
 * sure the channel exists first on Android 8 and later. Posting again with the same id replaces
 * the earlier notification.
 */
package app.common.core.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import base.feature.common.notification.PendingIntentFactory;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.utils.Config;

import org.litepal.LitePalApplication;

/**
 * Posts the reminder notifications (10004-10007) and the notification-cleaner count (10002).
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "reminder";
    public static NotificationHelper instance;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void showNotification(Context context, int id) {
        Config.FUNCTION function;
        int text;
        // 10004, 10005 and 10006 map to boost, cooler and battery; any other id, 10007 included,
        // falls to junk files.
        switch (id) {
            case 10004:
                function = Config.FUNCTION.PHONE_BOOST;
                text = R.string.notify_boost;
                break;
            case 10005:
                function = Config.FUNCTION.CPU_COOLER;
                text = R.string.notify_cooler;
                break;
            case 10006:
                function = Config.FUNCTION.POWER_SAVING;
                text = R.string.notify_battery;
                break;
            default:
                function = Config.FUNCTION.JUNK_FILES;
                text = R.string.notify_junk;
                break;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // MainActivity reads the chosen function's id under this key, spelled as it stands.
        intent.putExtra("alarm open funtion", function.id);
        // Using the notification id as request code keeps each reminder's PendingIntent separate,
        // and FLAG_UPDATE_CURRENT refreshes its extras on repost.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notify(context, id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo_tzl)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true));
    }

    public void cancel(int id) {
        NotificationManagerCompat.from(LitePalApplication.getContext()).cancel(id);
    }

    /**
     * Takes the notification off only; it posts nothing new.
     */
    public void updateNotification(int id) {
        cancel(id);
    }

    public void updateNotification(StatusBarNotification first, int count) {
        Context context = LitePalApplication.getContext();
        // The title shown is taken from the first notification's extras and may be null if that
        // notification set none.
        CharSequence title = first.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_notification_clean);
        // count is passed as the format argument of notify_clean_count.
        views.setTextViewText(R.id.tv_notify_count, context.getString(R.string.notify_clean_count, count));
        views.setTextViewText(R.id.tv_notify_title, title);
        PendingIntent pendingIntent = PendingIntentFactory.getInstance().createPendingIntent(context, R.id.tv_clean_spam);
        views.setOnClickPendingIntent(R.id.tv_clean_spam, pendingIntent);
        // Ongoing keeps the user from swiping it away, and only-alert-once stops each count update
        // under the fixed id 10002 from sounding again.
        notify(context, 10002, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo_tzl)
                .setCustomContentView(views)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setOngoing(true));
    }

    private void notify(Context context, int id, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not reset it, so repeating this on every
            // post keeps any user changes to the channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
