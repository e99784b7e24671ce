package com.pritatix.mobile;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import app.common.core.event.bus.ActivityStack;
import app.selbera.SelbeRaPopupManager;
import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.screen.main.home.FragmentHome;
import com.pritatix.mobile.screen.main.home.FunctionDialog;
import com.pritatix.mobile.screen.main.wifi.FragmentWiFi;
import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;
import com.pritatix.mobile.screen.result.ResultAcitvity;
import com.pritatix.mobile.screen.wifispeedup.WifiSpeedUpActivity;
import com.pritatix.mobile.service.ServiceManager;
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
        ActivityStack.getInstance().observers.clear();
        CleanMasterApp.listeners.clear();
        CleanMasterApp.activityList.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // App start: prefs, install time, foreground service and the home-key receiver reaching MainActivity.
    @Test
    public void appOnCreateSetsUpPrefsServiceAndReceivers() {
        CleanMasterApp app = (CleanMasterApp) RuntimeEnvironment.getApplication();
        assertSame(app, CleanMasterApp.instance);
        long installed = PreferenceManager.getDefaultSharedPreferences(app).getLong("time install app", 0);
        assertTrue(installed > 0 && installed <= System.currentTimeMillis());
        assertEquals(installed, SettingsStore.getInstallTime());
        assertEquals(ServiceManager.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(CleanMasterApp.listeners.contains(SelbeRaPopupManager.getInstance()));
        Robolectric.buildActivity(MainActivity.class).setup();
        CleanMasterApp.skipSplash = true;
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertFalse(CleanMasterApp.skipSplash);
    }

    // Bus: Home tab's Wi-Fi tap switches MainActivity to the WiFi tab; the WiFi tab's state post reaches the Home tab.
    @Test
    public void busCarriesEventsBetweenTabsAndMainActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentHome home = main.homeFragment;
        String off = main.getString(R.string.tv_wifi_did_not_open);
        assertEquals(0, main.mViewPagerHome.getCurrentItem());
        home.lott_wifi_right.performClick();
        idle();
        assertEquals(2, main.mViewPagerHome.getCurrentItem());
        assertNotEquals(off, home.wifiName.getText().toString());
        ((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals(off, home.wifiName.getText().toString());
        assertEquals(View.VISIBLE, home.lay_wifi_switch.getVisibility());
    }

    // Function ids, and the five-minute rules choosing boost screen, result screen or reminder dialog.
    @Test
    public void functionIdsAndFiveMinuteRules() {
        assertSame(FUNCTION.JUNK_FILES, getFunctionById(1));
        assertSame(FUNCTION.POWER_SAVING, getFunctionById(5));
        assertSame(FUNCTION.WE_CHAT_CLEAN, getFunctionById(16));
        assertNull(getFunctionById(0));
        assertNull(getFunctionById(17));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FragmentWiFi.WIFI_PERMISSIONS);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data open function", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(PhoneBoostActivity.class.getName(), next(main));
        main.onBackPressed();
        idle();
        FunctionDialog dialog = (FunctionDialog) main.getSupportFragmentManager().findFragmentByTag("FunctionDialog");
        assertSame(FUNCTION.PHONE_BOOST, dialog.function);
        dialog.btnSelbeRa.performClick();
        idle();
        Intent boost = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneBoostActivity.class.getName(), boost.getComponent().getClassName());
        Robolectric.buildActivity(PhoneBoostActivity.class, boost).setup().get().showBoostResult(FUNCTION.PHONE_BOOST);
        assertEquals(ResultAcitvity.class.getName(), next(main));
        main.handleFunction(FUNCTION.PHONE_BOOST);
        assertEquals(ResultAcitvity.class.getName(), next(main));
        main.onBackPressed();
        idle();
        dialog = (FunctionDialog) main.getSupportFragmentManager().findFragmentByTag("FunctionDialog");
        assertSame(FUNCTION.JUNK_FILES, dialog.function);
        long now = System.currentTimeMillis();
        SettingsStore.prefs.edit().putLong("last time used function3", now - 4 * 60000).commit();
        main.handleFunction(FUNCTION.PHONE_BOOST);
        assertEquals(ResultAcitvity.class.getName(), next(main));
        SettingsStore.prefs.edit().putLong("last time used function3", now - 6 * 60000).commit();
        main.handleFunction(FUNCTION.PHONE_BOOST);
        assertEquals(PhoneBoostActivity.class.getName(), next(main));
        main.handleFunction(FUNCTION.WIFI_SPEED);
        assertEquals(WifiSpeedUpActivity.class.getName(), next(main));
        SettingsStore.prefs.edit().putLong("last time used function13", now - 4 * 60000).commit();
        main.handleFunction(FUNCTION.WIFI_SPEED);
        assertEquals(ResultAcitvity.class.getName(), next(main));
    }
}
