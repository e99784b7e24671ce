package cleaner.core.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status-bar helpers, the new-user rule, the outer-popup flag and the junk reminder interval. */
public class PopupState {

    /** Set by the outer popup screen while it shows. */
    public static boolean active;

    public static boolean isActive() {
        return active;
    }

    /** A user counts as new on the first day after install. */
    public static boolean isNewUser() {
        // CleanMasterApp stores the install time on first launch. If it is still 0, the difference
        // is huge and the user counts as not new.
        return System.currentTimeMillis() - SettingsStore.getInstallTime() < DateUtils.DAY_IN_MILLIS;
    }

    /** The first junk reminder comes after two hours, later ones once a day. */
    public static long getReminderInterval(boolean first) {
        // Two hours is 7,200,000 ms; a day is 86,400,000 ms.
        return first ? DateUtils.HOUR_IN_MILLIS * 2 : DateUtils.DAY_IN_MILLIS;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Transparent status bar drawn over the content, with light icons. */
    public static void applyStatusBarStyle(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent flag is set or while system bar
        // backgrounds are not drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Replaces every visibility flag, clearing any light-status-bar flag, so the icons turn
        // light.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
