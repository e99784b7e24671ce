/*
 * Checks two special accesses: usage-stats access through AppOpsManager, and notification-listener
 * access through NotificationAccess.
 */
package core.system.device.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import app.common.permission.notification.NotificationAccess;

public class PermissionUtils {
    /** Reads whether the special accesses the gates ask for are granted. */
    public static class SpecialAccess {
        public static boolean hasUsageAccess(Context context) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_ALLOWED counts as granted. Any other mode, including MODE_DEFAULT, gives
            // false.
            return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }

        public static boolean hasNotificationAccess(Context context) {
            // Delegates the notification-access check to NotificationAccess.
            return NotificationAccess.isEnabled(context);
        }
    }
}
