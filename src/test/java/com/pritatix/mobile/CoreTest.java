/*
 * Robolectric tests for app-wide wiring: what the application sets up at start, how the event bus
 * moves MainActivity between tabs, and how function ids map to FUNCTION values. The largest test
 * traces the five-minute rule through handleFunction, reading the activity each call starts from
 * MainActivity's shadow. tearDown empties the static bus observers and app lists after each test,
 * so activities built in one test are not still registered in the next.
 */
package com.pritatix.mobile;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.common.core.event.bus.EventBus;
import app.selbera.SelbeRaPopupManager;
import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.screen.main.wifi.FragmentWiFi;
import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;
import com.pritatix.mobile.screen.result.ResultAcitvity;
import com.pritatix.mobile.screen.wifispeedup.WifiSpeedUpActivity;
import com.pritatix.mobile.utils.Config.FUNCTION;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pritatix.mobile.utils.Config.getFunctionById;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @After
    public void tearDown() {
        // These static collections outlive a single test, so entries left by this test's
        // activities would otherwise still be held in the next one.
        EventBus.getInstance().observers.clear();
        CleanMasterApp.listeners.clear();
        CleanMasterApp.activityList.clear();
    }

    /**
     * Runs the main-looper tasks that are due now, without advancing the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one started intent, so consecutive calls see successive launches; null
     * means nothing was started.
     */
    static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // App start: prefs, install time and the popup manager among the app's listeners.
    @Test
    public void appOnCreateSetsUpPrefsAndListeners() {
        CleanMasterApp app = (CleanMasterApp) RuntimeEnvironment.getApplication();
        assertSame(app, CleanMasterApp.instance);
        long installed = PreferenceManager.getDefaultSharedPreferences(app).getLong("time install app", 0);
        // The install time must have been stored at app start, so it is positive and not later
        // than now.
        assertTrue(installed > 0 && installed <= System.currentTimeMillis());
        assertEquals(installed, SettingsStore.getInstallTime());
        assertTrue(CleanMasterApp.listeners.contains(SelbeRaPopupManager.getInstance()));
    }

    // Bus: Home tab's Wi-Fi tap switches MainActivity to the WiFi tab.
    @Test
    public void busCarriesEventsBetweenTabsAndMainActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 0 is the Home tab and index 2 is the WiFi tab.
        assertEquals(0, main.mViewPagerHome.getCurrentItem());
        main.homeFragment.lott_wifi_right.performClick();
        // The tab change is checked only after the queued main-thread work has run.
        idle();
        assertEquals(2, main.mViewPagerHome.getCurrentItem());
    }

    // Function ids, and the five-minute rules choosing boost screen, result screen or reminder dialog.
    @Test
    public void functionIdsAndFiveMinuteRules() {
        assertSame(FUNCTION.JUNK_FILES, getFunctionById(1));
        assertSame(FUNCTION.POWER_SAVING, getFunctionById(5));
        assertSame(FUNCTION.WE_CHAT_CLEAN, getFunctionById(16));
        // Valid ids run from 1 to 16; both neighbours outside that range give null.
        assertNull(getFunctionById(0));
        assertNull(getFunctionById(17));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FragmentWiFi.WIFI_PERMISSIONS);
        // Id 3 is PHONE_BOOST, the same id that appears as the suffix of the "last time used
        // function3" key below.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data open function", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent boost = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneBoostActivity.class.getName(), boost.getComponent().getClassName());
        // Showing the boost result opens the result screen and counts as a use, so the next
        // request falls inside the five-minute window.
        Robolectric.buildActivity(PhoneBoostActivity.class, boost).setup().get().showBoostResult(FUNCTION.PHONE_BOOST);
        assertEquals(ResultAcitvity.class.getName(), next(main));
        main.handleFunction(FUNCTION.PHONE_BOOST);
        assertEquals(ResultAcitvity.class.getName(), next(main));
        long now = System.currentTimeMillis();
        // Last use four minutes ago is inside the five-minute window, so the result screen opens
        // again.
        SettingsStore.prefs.edit().putLong("last time used function3", now - 4 * 60000).commit();
        main.handleFunction(FUNCTION.PHONE_BOOST);
        assertEquals(ResultAcitvity.class.getName(), next(main));
        // Six minutes ago is outside the window, so the boost screen itself opens.
        SettingsStore.prefs.edit().putLong("last time used function3", now - 6 * 60000).commit();
        main.handleFunction(FUNCTION.PHONE_BOOST);
        assertEquals(PhoneBoostActivity.class.getName(), next(main));
        // WIFI_SPEED (id 13) has no recorded use yet, so its own screen opens; a use four minutes
        // ago then redirects it to the result screen.
        main.handleFunction(FUNCTION.WIFI_SPEED);
        assertEquals(WifiSpeedUpActivity.class.getName(), next(main));
        SettingsStore.prefs.edit().putLong("last time used function13", now - 4 * 60000).commit();
        main.handleFunction(FUNCTION.WIFI_SPEED);
        assertEquals(ResultAcitvity.class.getName(), next(main));
    }
}
