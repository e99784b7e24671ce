/*
 * Applies PopupState's transparent full-screen status bar, then adds
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so the icons turn dark for light pages.
 */
package com.pritatix.mobile.lock.utils;

import android.app.Activity;
import android.view.View;

import cleaner.core.base.utils.PopupState;

/**
 * Transparent status bar with dark icons, for light pages.
 */
public class SystemBarHelper {

    public static void setStatusBarDarkMode(Activity activity) {
        PopupState.applyStatusBarStyle(activity);
        View decor = activity.getWindow().getDecorView();
        // Must come after applyStatusBarStyle, which overwrites the visibility flags and would
        // otherwise drop the light flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
