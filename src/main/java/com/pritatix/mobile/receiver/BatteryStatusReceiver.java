/*
 * Keeps a BatteryInfo copy of the last battery broadcast and tracks whether a charger is plugged
 * in through a stored flag. While unplugged, it shows low-battery popup type 3 when the level
 * lands on 20% or 10%. The charger flag written on connect and disconnect events is what the
 * battery-change branch reads. A stored timestamp limits the popup to once per configured
 * interval.
 */
package com.pritatix.mobile.receiver;

import cleaner.core.base.utils.SettingsStore;
import app.selbera.SelbeRaPopupManager;
import app.analytics.UmengAnalytics;
import app.core.base.screen.PopupGate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritatix.mobile.model.BatteryInfo;
import com.pritatix.mobile.screen.Notify.SelbeRaNotifyActivity;

import java.util.HashMap;

/**
 * Tracks charger state and shows a low-battery popup unless popups are suppressed.
 */
public class BatteryStatusReceiver extends BroadcastReceiver {

    /**
     * Overwritten field by field on each battery-change broadcast, so it holds the latest reading.
     */
    public BatteryInfo batteryInfo = new BatteryInfo();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            batteryInfo.level = intent.getIntExtra("level", 0);
            batteryInfo.scale = intent.getIntExtra("scale", -1);
            batteryInfo.temperature = intent.getIntExtra("temperature", -1);
            batteryInfo.voltage = intent.getIntExtra("voltage", -1);
            batteryInfo.technology = intent.getStringExtra("technology");
            batteryInfo.status = intent.getIntExtra("status", -1);
            // Converts the raw level to a percentage with integer division; for example, level 41
            // of scale 50 gives 82.
            int currentLevel = batteryInfo.level * 100 / batteryInfo.scale;

            // While charging, nothing happens beyond the BatteryInfo update.
            if (SettingsStore.prefs.getBoolean("power connected", false)) {
                return;
            }
            SelbeRaPopupManager popupManager = SelbeRaPopupManager.getInstance();
            boolean show = false;
            // Warn once per interval when the battery drops to exactly 20% or 10%
            if (!PopupGate.isSuppressed()
                    && !SettingsStore.prefs.getBoolean("power connected", false)
                    && System.currentTimeMillis()
                    - SettingsStore.prefs.getLong("battery_notify_lower_time", 0L)
                    >= popupManager.config.lowBatteryInterval && (currentLevel == 20 || currentLevel == 10)) {
                if (currentLevel == 20) {
                    // Tells the popup manager which threshold fired: 1 for 20%, 2 for 10%.
                    popupManager.powerSaveLevel = 1;
                } else if (currentLevel == 10) {
                    popupManager.powerSaveLevel = 2;
                }
                show = true;
            }
            if (show) {
                SelbeRaNotifyActivity.start(3);
                // Stores the show time so the interval check blocks repeats until
                // lowBatteryInterval has passed.
                SettingsStore.prefs.edit().putLong("battery_notify_lower_time", System.currentTimeMillis())
                        .apply();
                HashMap<String, Object> map = new HashMap<>();
                map.put("notify_type_new", "3");
                UmengAnalytics.onEvent("show_clean_ram", map);
            }
        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            SettingsStore.setBooleanPref("power connected", true);
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            SettingsStore.setBooleanPref("power connected", false);
        }
    }
}
