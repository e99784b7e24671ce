/*
 * Handles the app's repeating alarm broadcast under a partial wake lock. It first restarts the
 * ServiceManager service when the service is not running and the alarm asks for a restart. It then
 * handles at most one reminder type, chosen from the intent's boolean extras. Each handled
 * reminder schedules its next alarm through AlarmScheduler. It then either measures memory use,
 * battery temperature or battery level on the thread pool and posts a notification past a
 * threshold, or, for junk files, posts its notification directly. Notifications go out only while
 * AlarmScheduler reports them enabled.
 */
package com.pritatix.mobile.receiver;

import base.system.alarm.util.AlarmScheduler;
import app.cache.BatteryInfoTask;
import app.cache.MemoryInfoTask;
import cleaner.core.base.utils.PopupState;
import cleaner.core.base.utils.SettingsStore;
import app.common.core.notify.NotificationHelper;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.pritatix.mobile.service.ServiceManager;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Only this custom action is handled; any other action does nothing and takes no wake
        // lock.
        if(intent.getAction().equals("com.app.action.alarmmanager")) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The partial wake lock keeps the CPU awake while the service check and scheduling
            // run; it is released at the end of this branch.
            PowerManager.WakeLock wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NAG");
            wakelock.acquire();
            boolean serviceRunning = false;
            Bundle extras = intent.getExtras();
            // Without extras nothing is checked or scheduled; the wake lock is only taken and
            // released.
            if (extras != null){
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Scans running services by class name; the first match sets serviceRunning and
                // stops the loop.
                for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (ServiceManager.class.getName().equals(info.service.getClassName())){
                        serviceRunning = true;
                        break;
                    }
                }

                // A restart needs both conditions: the service was not found running, and the
                // action_repeat_service flag is set; a missing flag counts as false.
                if (!serviceRunning && extras.getBoolean("action_repeat_service", false)) {
                    try{
                        // A leftover static instance gets onDestroy called first, and any
                        // exception from it is swallowed so the restart still goes ahead.
                        if (ServiceManager.instance != null){
                            ServiceManager.instance.onDestroy();
                        }
                    }catch (Exception e){
                    }

                    Intent serviceIntent = new Intent(context, ServiceManager.class);
                    // From Android 8.0 on, a start from the background goes through
                    // startForegroundService.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(context, serviceIntent);
                    }else {
                        context.startService(new Intent(context, ServiceManager.class));
                    }
                }

                // The reminder flags are checked in a fixed order and only the first one set is
                // handled; for example, an intent with both phone boost and CPU cooler set runs
                // only phone boost.
                if (extras.getBoolean("alarm phone boost")) {
                    // 1800000 ms is 30 minutes; both the stored alarm time and the next alarm use
                    // it.
                    SettingsStore.setPhoneBoostAlarmTime(1800000L);
                    AlarmScheduler.schedule(context, "alarm phone boost", 1800000L);
                    new MemoryInfoTask((used, total) -> {
                        // Notifies above 70% memory used. For example, used 3 of total 4 gives 75.
                        if ((float) used / total * 100.0F > 70.0F){
                            if (AlarmScheduler.areNotificationsEnabled()) {
                                NotificationHelper.getInstance().showNotification(context, 10004);
                            }
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (extras.getBoolean("alarm cpu cooler")) {
                    SettingsStore.prefs.edit().putLong("time alarm cpu cooller", 1800000L).apply();
                    AlarmScheduler.schedule(context, "alarm cpu cooler", 1800000L);
                    // Notifies only for readings above 40; for example, 41 notifies and 40 does
                    // not.
                    new BatteryInfoTask(context, "temperature", temperature -> {
                        if (temperature>40){
                            if (AlarmScheduler.areNotificationsEnabled()) {
                                NotificationHelper.getInstance().showNotification(context, 10005);
                            }
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (extras.getBoolean("alarm battery save")) {
                    SettingsStore.prefs.edit().putLong("time alarm battery save", 1800000L).apply();
                    AlarmScheduler.schedule(context, "alarm battery save", 1800000L);
                    // Notifies for levels 19 and below; 20 does not.
                    new BatteryInfoTask(context, "level", level -> {
                        if (level<20){
                            if (AlarmScheduler.areNotificationsEnabled()) {
                                NotificationHelper.getInstance().showNotification(context, 10006);
                            }
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (extras.getBoolean("alarm junk file")) {
                    // The junk-file interval comes from PopupState. The notification is posted
                    // with no measurement, but only while notifications are enabled.
                    AlarmScheduler.schedule(context, "alarm junk file", PopupState.getReminderInterval(false));
                    if (AlarmScheduler.areNotificationsEnabled()) {
                        NotificationHelper.getInstance().showNotification(context, 10007);
                    }
                } else if (extras.getBoolean("alarm_one_minute")) {
                }
            }
            wakelock.release();
        }
    }
}
