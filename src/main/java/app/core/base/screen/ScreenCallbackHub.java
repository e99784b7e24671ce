/*
 * Creates its receiver and timer in the constructor, so the first getInstance call starts both;
 * everything runs on the main looper. Screen-off and user-present broadcasts go to the registered
 * ScreenCallbacks, screen-on goes to CleanMasterApp.listeners, and every minute the timer reports
 * whether the screen is interactive.
 */
package app.core.base.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.pritatix.mobile.CleanMasterApp;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches screen off (lock) and unlock, and ticks a monitor timer every minute, for its callbacks;
 * passes screen on to the CleanMasterApp listeners.
 * onScreenStatusChanged(isLock) gets true when the screen goes off (locks), false on unlock.
 */
public class ScreenCallbackHub {
    public static final long MONITOR_INTERVAL = 60 * 1000L;
    public static ScreenCallbackHub instance;
    public final List<ScreenCallback> callbacks = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Field initialisers, including monitor further down, all run before the constructor body, so
     * context and monitor are ready when it uses them.
     */
    public final Context context = LitePalApplication.getContext();

    public interface ScreenCallback {
        void onScreenMonitorTimer(boolean isScreenOn);

        void onScreenStatusChanged(boolean isLock);
    }

    public static ScreenCallbackHub getInstance() {
        if (instance == null) {
            instance = new ScreenCallbackHub();
        }
        return instance;
    }

    public ScreenCallbackHub() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Screen-on is handled apart and returns early, so ScreenCallbacks never see it.
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    for (CleanMasterApp.Listener listener : new ArrayList<>(CleanMasterApp.listeners)) {
                        listener.onScreenOn();
                    }
                    return;
                }
                // Only screen-off yields true; user-present (unlock) yields false.
                boolean isLock = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
                // Iterating over a copy lets a callback add or remove callbacks during dispatch
                // without a ConcurrentModificationException.
                for (ScreenCallback callback : new ArrayList<>(callbacks)) {
                    callback.onScreenStatusChanged(isLock);
                }
            }
        }, filter);
        // The first tick comes one minute after construction; each run then schedules the next.
        handler.postDelayed(monitor, MONITOR_INTERVAL);
    }

    public final Runnable monitor = new Runnable() {
        @Override
        public void run() {
            boolean screenOn = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
            for (ScreenCallback callback : new ArrayList<>(callbacks)) {
                callback.onScreenMonitorTimer(screenOn);
            }
            handler.postDelayed(this, MONITOR_INTERVAL);
        }
    };

    public void addCallback(ScreenCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ScreenCallback callback) {
        callbacks.remove(callback);
    }
}
