/*
 * Lazily creates one shared factory whose createPendingIntent wraps a broadcast limited to this
 * package and carrying the tapped view id.
 */
package base.feature.common.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Builds the broadcast each notification button sends, one request code per button.
 */
public class PendingIntentFactory {
    public static PendingIntentFactory instance;

    public static PendingIntentFactory getInstance() {
        if (instance == null) {
            instance = new PendingIntentFactory();
        }
        return instance;
    }

    public PendingIntent createPendingIntent(Context context, int viewId) {
        Intent intent = new Intent("com_pritatix_mobile_acction_click_notification");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_click_button", viewId);
        // The intents differ only in their extra, so using viewId as the request code keeps each
        // button's PendingIntent distinct; FLAG_UPDATE_CURRENT refreshes the extra if one already
        // exists.
        return PendingIntent.getBroadcast(context, viewId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
