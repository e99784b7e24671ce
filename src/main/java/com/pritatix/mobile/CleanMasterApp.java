/*
 * At process start the Application records itself as instance, opens SettingsStore, stamps the
 * install time once, then registers receivers and starts ServiceManager as a foreground service.
 * Static lists hold the open activities and the listeners that receivers dispatch to, and
 * getTopActivity reads the last added activity. Listener has empty defaults, and two of its
 * sub-interfaces route onHomePressed to a callback of their own.
 */
package com.pritatix.mobile;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import app.analytics.UmengAnalytics;
import app.selbera.SelbeRaPopupManager;
import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.receiver.UserActionReceiver;
import com.pritatix.mobile.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

/** The Application: sets up prefs, receivers and the service; keeps open screens and listeners. */
public class CleanMasterApp extends LitePalApplication {

    public static CleanMasterApp instance;
    /**
     * Kept in insertion order; getTopActivity treats the last element as the topmost screen.
     */
    public static List<Activity> activityList = new ArrayList<>();
    /** Receives what UserActionReceiver and ScreenCallbackHub dispatch (home key, user present, info-lock unlock, screen on). */
    public static List<Listener> listeners = new ArrayList<>();
    public static boolean sdkInitialized;
    /** True while the main screen is live: open MainActivity rather than the splash. */
    public static boolean skipSplash;
    public static boolean widgetAdded;

    public interface Listener {
        default void onHomePressed(String reason) {
        }

        default void onUserPresent() {
        }

        default void onInfoLockUserPresent() {
        }

        default void onScreenOn() {
        }
    }

    public interface SystemEventListener extends Listener {
        void onAppForeground();

        void onAppBackground();

        void onCloseSystemDialogs(String reason);

        /**
         * Implementers receive the home event under onCloseSystemDialogs instead of overriding
         * onHomePressed.
         */
        @Override
        default void onHomePressed(String reason) {
            onCloseSystemDialogs(reason);
        }
    }

    public interface AppStateListener extends Listener {
        void onForeground();

        void onBackground();

        void onSystemKey(String reason);

        @Override
        default void onHomePressed(String reason) {
            onSystemKey(reason);
        }
    }

    public interface AppEventListener extends Listener {
        void onUserPresent();

        /**
         * Redeclared abstract, so implementers must handle both events.
         */
        void onHomePressed(String reason);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Prefs must be ready before the install-time read below.
        SettingsStore.initPrefs(this);
        // Written only while unset (0), so later launches keep the first-launch time that
        // PopupState.isNewUser measures against.
        if (SettingsStore.getInstallTime() == 0) {
            SettingsStore.setInstallTime(System.currentTimeMillis());
        }
        UmengAnalytics.preInit(this);
        SelbeRaPopupManager.getInstance().registerReceivers();
        new UserActionReceiver().register(this);
        // A service started this way must call startForeground shortly after it starts.
        ContextCompat.startForegroundService(this, new Intent(this, ServiceManager.class));
    }

    public void addListener(Listener listener) {
        // No duplicate check: the same listener can be added more than once.
        listeners.add(listener);
    }

    public Activity getTopActivity() {
        // Returns null when no activity is tracked.
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }
}
