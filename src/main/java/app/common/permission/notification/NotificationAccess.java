/*
 * Checks whether this app's package is among the enabled notification listener packages; the
 * no-argument form uses the LitePal application context.
 */
package app.common.permission.notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import org.litepal.LitePalApplication;

/**
 * Whether the user granted this app notification-listener access.
 */
public class NotificationAccess {
    public static boolean isEnabled() {
        return isEnabled(LitePalApplication.getContext());
    }

    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
