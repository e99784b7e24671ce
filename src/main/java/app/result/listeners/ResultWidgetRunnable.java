package app.result.listeners;

import app.analytics.UmengAnalytics;
import cleaner.core.base.utils.SettingsStore;

import android.os.Build;

import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.desktop.NullActivity;
import com.pritatix.mobile.desktop.WidgetProvider;
import com.pritatix.mobile.screen.result.ResultAcitvity;

/**
 * Tries to pin the app widget through NullActivity.
 */
public class ResultWidgetRunnable implements Runnable {
    public final ResultAcitvity acitvity;

    public ResultWidgetRunnable(ResultAcitvity acitvity) {
        this.acitvity = acitvity;
    }

    @Override
    public void run() {
        UmengAnalytics.onEvent("show_app_widget_call", null);
        // Only tried after the first activation and on Android O or later; the call event is sent either
        // way.
        if (!SettingsStore.isFirstActivate() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean result = WidgetProvider.pinWidget(NullActivity.class);
            // The flag is only ever set to true here, never cleared when the request fails.
            if (result) {
                CleanMasterApp.widgetAdded = true;
            }
        }
    }
}
