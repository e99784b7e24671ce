package com.pritatix.mobile.receiver;

import app.core.base.screen.PopupGate;
import app.analytics.UmengAnalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritatix.mobile.screen.Notify.SelbeRaNotifyActivity;

import java.util.HashMap;

import org.litepal.LitePalApplication;

/**
 * When another package is removed (not replaced) and popups are not suppressed, shows clean-RAM
 * popup type 2 and logs the event.
 */
public class PackageRecerver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // The intent data is a package: URI, and its scheme-specific part is the package name.
            // Removal of this app itself, and the removal half of an update, are ignored.
            String pkgName = intent.getData().getSchemeSpecificPart();
            if (!pkgName.equals(LitePalApplication.getContext().getPackageName())
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                if (!PopupGate.isSuppressed()) {
                    SelbeRaNotifyActivity.start(2);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("notify_type_new", "2");
                    UmengAnalytics.onEvent("show_clean_ram", map);
                }
            }
        }
    }
}
