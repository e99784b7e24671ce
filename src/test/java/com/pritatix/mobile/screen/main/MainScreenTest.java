/*
 * Robolectric tests of MainActivity: the bottom tabs and their pages, News channel tabs, the Home
 * Wi-Fi card fed by connectivity broadcasts and scan results, the Home function row, the function
 * dialog on back, and launch extras. setUp grants the Wi-Fi and storage permissions up front, and
 * tearDown clears the static EventBus observers and CleanMasterApp listeners so they don't carry
 * over. wifiConnected installs shadow Wi-Fi network info, broadcasts NETWORK_STATE_CHANGED_ACTION
 * with it and idles. Screens started from the activity are read through next(), which uses the
 * activity's own shadow.
 */
package com.pritatix.mobile.screen.main;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.event.bus.EventBus;
import app.common.core.notify.NotificationHelper;
import cleaner.core.base.utils.SettingsStore;

import com.google.android.material.tabs.TabLayout;
import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.junkfile.JunkFileActivity;
import com.pritatix.mobile.screen.main.home.FragmentHome;
import com.pritatix.mobile.screen.main.home.FunctionDialog;
import com.pritatix.mobile.screen.main.info.FragmentInfo;
import com.pritatix.mobile.screen.main.info.TabInfoFragment;
import com.pritatix.mobile.screen.main.personal.FragmentPersional;
import com.pritatix.mobile.screen.main.wifi.FragmentWiFi;
import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;
import com.pritatix.mobile.screen.result.ResultAcitvity;
import com.pritatix.mobile.screen.wechatclean.RewardVideoPage;
import com.pritatix.mobile.screen.wifispeedup.WifiSpeedUpActivity;
import com.pritatix.mobile.utils.Config.FUNCTION;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    Application app;
    WifiManager wifi;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(FragmentWiFi.WIFI_PERMISSIONS);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().observers.clear();
        CleanMasterApp.listeners.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    MainActivity launch(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work posted during setup, such as fragment commits and first data loads, before
        // the test inspects the screen.
        idle();
        return main;
    }

    static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    static void wifiConnected(Context app, boolean connected) {
        // Both detailed state and state follow the flag; the type is TYPE_WIFI, subtype 0, and the
        // network is available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        // The info is both stored in ConnectivityManager and sent as the broadcast extra, so
        // receivers that query the manager and receivers that read the extra both see it.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        idle();
    }

    // Four tabs, each opens its page; News builds its 15 channel tabs only once shown; Back off Home returns Home.
    @Test
    public void tabsOpenTheirPagesAndNewsShowsFifteenChannels() {
        MainActivity main = launch(new Intent(app, MainActivity.class));
        assertEquals(4, main.mBottomNavigationView.getMenu().size());
        FragmentInfo info = (FragmentInfo) main.pagerAdapter.fragments.get(1);
        // News has no channel tabs until its page has been shown.
        assertEquals(0, info.tabLayout.getTabCount());
        // Home is clicked last, so the loop ends back on the Home page.
        int[] items = {R.id.navigation_info, R.id.navigation_wifi, R.id.navigation_persional, R.id.navigation_home};
        Class<?>[] pages = {FragmentInfo.class, FragmentWiFi.class, FragmentPersional.class, FragmentHome.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            idle();
            int page = main.mViewPagerHome.getCurrentItem();
            assertEquals(pages[i], main.pagerAdapter.fragments.get(page).getClass());
            // The current page is told it is visible through its user-visible hint.
            assertTrue(main.pagerAdapter.fragments.get(page).getUserVisibleHint());
        }
        TabLayout tabs = info.tabLayout;
        assertEquals(15, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("搞笑", tabs.getTabAt(14).getText());
        // Channel ids are carried by the channel fragments: 1022 for the first tab and 1025 for
        // the last.
        assertEquals(1022, ((TabInfoFragment) info.pagerAdapter.fragments.get(0)).channel);
        assertEquals(1025, ((TabInfoFragment) info.pagerAdapter.fragments.get(14)).channel);
        // A channel shown again replaces its feed view instead of stacking another one.
        TabInfoFragment first = (TabInfoFragment) info.pagerAdapter.fragments.get(0);
        int feedViews = first.mContainer.getChildCount();
        first.setUserVisibleHint(false);
        first.setUserVisibleHint(true);
        assertEquals(feedViews, first.mContainer.getChildCount());
        // A News view destroyed and made again (as a pager does) gets its channels again, inside the new view.
        main.findViewById(R.id.navigation_info).performClick();
        idle();
        // Detaching and attaching destroys and recreates the fragment's view, as a pager does.
        main.getSupportFragmentManager().beginTransaction().detach(info).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(info).commitNow();
        idle();
        assertEquals(15, info.tabLayout.getTabCount());
        // All 15 channel pages are children of the new view pager, not of the old one.
        assertEquals(15, info.viewPager.getChildCount());
        main.findViewById(R.id.navigation_wifi).performClick();
        main.onBackPressed();
        idle();
        // Back from the WiFi tab returns to page 0 without showing the function dialog.
        assertEquals(0, main.mViewPagerHome.getCurrentItem());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("FunctionDialog"));
    }

    // Home Wi-Fi card: connected network at start, then the WiFi tab's disconnect and scan reports.
    @Test
    public void homeWifiCardFollowsConnectionAndScanReports() {
        wifi.setWifiEnabled(true);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("Office");
        shadowOf(connection).setRssi(-62);
        // With the signal level fixed at 0.5 and RSSI at -62, the card shows 49%.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        shadowOf(wifi).setConnectionInfo(connection);
        wifiConnected(app, true);
        FragmentHome home = launch(new Intent(app, MainActivity.class)).homeFragment;
        assertEquals("Office", home.wifiName.getText().toString());
        assertEquals("已连接", home.wifiState.getText().toString());
        assertEquals("49%", home.wifiSignalState.getText().toString());
        assertEquals(View.VISIBLE, home.tips_layout.getVisibility());
        wifiConnected(app, false);
        // Disconnected while Wi-Fi is still enabled, the name line shows the Wi-Fi-on text instead
        // of an SSID.
        assertEquals("WiFi已开启", home.wifiName.getText().toString());
        assertEquals("未连接", home.wifiState.getText().toString());
        shadowOf(wifi).setScanResults(Arrays.asList(scan("A", -50), scan("B", -60), scan("C", -70)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
        // The nearby count comes from the three scan results in the broadcast.
        assertEquals("免费连接附近WiFi3个", home.tips_context.getText().toString());
        assertEquals(View.GONE, home.bt_boost.getVisibility());
    }

    static ScanResult scan(String ssid, int level) {
        // The BSSID ends with the negated level, so -50 gives "...:50" and each result is
        // distinct; 2412 is the channel 1 frequency.
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:" + (-level), "[ESS]", level, 2412);
    }

    // Each function in the Home row, and the speed-up card, opens its screen.
    @Test
    public void homeRowOpensEachFunction() {
        MainActivity main = launch(new Intent(app, MainActivity.class));
        FragmentHome home = main.homeFragment;
        RecyclerView row = home.rcvHorizontal;
        // A RecyclerView creates children only once it is measured and laid out, so the row is
        // given 1080x600 before counting.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 600);
        assertEquals(4, row.getChildCount());
        // The two boost entries open the same PhoneBoostActivity and differ only in the FUNCTION
        // passed under "data open boost screen".
        Object[][] expect = {{RewardVideoPage.class, null}, {JunkFileActivity.class, null},
                {PhoneBoostActivity.class, FUNCTION.PHONE_BOOST}, {PhoneBoostActivity.class, FUNCTION.POWER_SAVING}};
        for (int i = 0; i < expect.length; i++) {
            row.getChildAt(i).performClick();
            idle();
            Intent started = next(main);
            assertEquals(((Class<?>) expect[i][0]).getName(), started.getComponent().getClassName());
            if (expect[i][1] != null) {
                assertSame(expect[i][1], started.getSerializableExtra("data open boost screen"));
            }
        }
        home.tips_layout.performClick();
        idle();
        Intent speedUp = next(main);
        assertEquals(WifiSpeedUpActivity.class.getName(), speedUp.getComponent().getClassName());
        assertSame(FUNCTION.WIFI_SPEED, speedUp.getSerializableExtra("data open boost screen"));
    }

    // Back on Home: the Wi-Fi reminder (others used lately) shows the percent and its button opens the speed-up.
    @Test
    public void backOnHomeOffersLongUnusedWifiSpeedUp() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        idle();
        // Marks four other functions as just used, so Wi-Fi speed-up is the one the dialog offers.
        for (FUNCTION used : new FUNCTION[]{FUNCTION.PHONE_BOOST, FUNCTION.JUNK_FILES, FUNCTION.CPU_COOLER, FUNCTION.POWER_SAVING}) {
            SettingsStore.setLastUsedTime(used);
        }
        screen.get().onBackPressed();
        idle();
        // Rotated while shown: the dialog comes back for the same function.
        MainActivity main = screen.recreate().get();
        idle();
        FunctionDialog dialog = (FunctionDialog) main.getSupportFragmentManager().findFragmentByTag("FunctionDialog");
        assertSame(FUNCTION.WIFI_SPEED, dialog.function);
        int percent = com.pritatix.mobile.wifi.wifilibrary.WiFiManager.getInstance(app).upSpeedPercent;
        // The offered percent is read from the Wi-Fi singleton and must fall between 20 and 39.
        assertTrue(percent >= 20 && percent < 40);
        assertEquals("当前WiFi可加速" + percent + "%", dialog.tvCleanDetail.getText().toString());
        dialog.btnSelbeRa.performClick();
        idle();
        assertEquals(WifiSpeedUpActivity.class.getName(), next(main).getComponent().getClassName());
        // The button both starts the speed-up screen and dismisses the dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("FunctionDialog"));
    }

    // Launch extras: result screen opens directly; a cooler alarm opens the cooler, clears its notice and re-arms its own key.
    @Test
    public void launchExtrasOpenResultOrAlarmFunction() {
        // Extra 5 forwards straight to the result screen with the same id and keeps the Home tab
        // from being selected.
        MainActivity main = launch(new Intent(app, MainActivity.class).putExtra("data open result screen", 5));
        Intent result = next(main);
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(5, result.getIntExtra("data open result screen", 0));
        assertFalse(main.showHomeTab);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Shows notification 10005 first, so the assert below can prove the cooler launch cancels
        // it.
        NotificationHelper.getInstance().showNotification(app, 10005);
        assertNotNull(shadowOf(notifications).getNotification(10005));
        main = launch(new Intent(app, MainActivity.class).putExtra("alarm open funtion", FUNCTION.CPU_COOLER.id));
        Intent cooler = next(main);
        assertEquals(PhoneBoostActivity.class.getName(), cooler.getComponent().getClassName());
        assertSame(FUNCTION.CPU_COOLER, cooler.getSerializableExtra("data open boost screen"));
        assertNull(shadowOf(notifications).getNotification(10005));
        // Only the cooler's alarm key is re-armed, at 7200000 ms (two hours); the phone boost key
        // stays 0.
        assertEquals(7200000L, SettingsStore.prefs.getLong("time alarm cpu cooller", 0));
        assertEquals(0L, SettingsStore.prefs.getLong("time alarm phone boost", 0));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A scheduled alarm's PendingIntent must carry the "alarm cpu cooler" flag.
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream()
                .anyMatch(a -> shadowOf(a.operation).getSavedIntent().getBooleanExtra("alarm cpu cooler", false)));
    }
}
