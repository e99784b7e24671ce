/*
 * Relays three broadcasts to every listener in CleanMasterApp.listeners and logs an analytics
 * event for each. The three are system dialogs closing, the user unlocking the device, and the
 * info locker's own user-present action. register builds the filter for those actions and
 * registers this receiver through registerNotExported, so no callback arrives until it has been
 * called.
 */
package com.pritatix.mobile.receiver;

import app.analytics.UmengAnalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.screen.locker.InfoLockerActivity;

import java.util.HashMap;

public class UserActionReceiver extends BroadcastReceiver {

    public String reasonKey = "reason";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // The reason extra may be absent; listeners receive it as it is, possibly null.
            String reason = intent.getStringExtra(reasonKey);
            for (CleanMasterApp.Listener listener: CleanMasterApp.listeners) {
                listener.onHomePressed(reason);
            }
            HashMap<String, Object> map = new HashMap<>();
            // Analytics records a missing or empty reason as the literal string "null".
            if (!TextUtils.isEmpty(reason)) {
                map.put("home_reason", reason);
            } else {
                map.put("home_reason", "null");
            }
            UmengAnalytics.onEvent("service_home", map);
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            for (CleanMasterApp.Listener listener: CleanMasterApp.listeners) {
                listener.onUserPresent();
            }
            UmengAnalytics.onEvent("user_present_action", null);
        } else if (action.equals(InfoLockerActivity.USER_PRESENT_ACTION)) {
            for (CleanMasterApp.Listener listener: CleanMasterApp.listeners) {
                listener.onInfoLockUserPresent();
            }
            UmengAnalytics.onEvent("info_lock_user_present_action", null);
        }
    }

    /**
     * Each call registers this instance with the given context; unregistering is left to the
     * caller.
     */
    public final void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // 监听退到后台的广播
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(InfoLockerActivity.USER_PRESENT_ACTION);
        registerNotExported(context, this, intentFilter);
    }

    /**
     * Registers so that only the system and this app reach the receiver: not exported from Android 13
     * on, and before that behind the app's own signature permission (declared in the manifest).
     */
    public static void registerNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED is only available from Android 13 on, hence the version split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }
}
