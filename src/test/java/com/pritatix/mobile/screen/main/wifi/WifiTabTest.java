/*
 * Drives the Wi-Fi tab of the main screen under Robolectric against a faked WifiManager that holds
 * one saved network and five scan results, two of them for the same name. Each test first answers
 * the tab's permission request through answer. It then works the tab by laying out its list
 * (rows), clicking rows (tap) and sending Wi-Fi broadcasts (switchWifi, connectTo). Finally it
 * checks views, dialogs, toasts and the last network the tab enabled. Helpers that can post work
 * end by idling the main looper, so assertions see the settled UI.
 */
package com.pritatix.mobile.screen.main.wifi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.screen.main.home.FragmentHome;
import com.pritatix.mobile.screen.wifispeedup.WifiSpeedUpActivity;
import com.pritatix.mobile.vallanor.NetSpeedSurveyActivity;
import com.pritatix.mobile.vallanor.NetworkCheckActivity;

import app.ui.dialog.ConnectProgressDialog;
import app.ui.dialog.WifiPasswordDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiTabTest.RealSignalLevel.class)
public class WifiTabTest {

    /** Robolectric's signal level ignores the RSSI; the tab's "strongest kept" rule needs the real one. */
    @Implements(WifiManager.class)
    public static class RealSignalLevel extends ShadowWifiManager {
        /**
         * Runs the framework's own calculateSignalLevel through Shadow.directlyOn, so RSSI -45 and
         * -80 can map to different levels and the tab's choice between two entries of one name
         * depends on their strength.
         */
        @Implementation
        protected static int calculateSignalLevel(int rssi, int levels) {
            return Shadow.directlyOn(WifiManager.class, "calculateSignalLevel",
                    ClassParameter.from(int.class, rssi), ClassParameter.from(int.class, levels));
        }
    }

    /**
     * setUp rebuilds these before each test; tab is the third page of the main pager, cast to
     * FragmentWiFi.
     */
    Application app;
    WifiManager wifi;
    ActivityController<MainActivity> controller;
    MainActivity main;
    FragmentWiFi tab;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is on before MainActivity is built, as the later checks of the on state and of the
        // scan rows assume.
        wifi.setWifiEnabled(true);
        // The saved configuration uses a quoted SSID, the form WifiConfiguration stores; it makes
        // Home a saved network, so a tap connects without asking for a password.
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Home\"";
        wifi.addNetwork(saved);
        // There are five results but only four names: Cafe appears at -80 and -45, so the list
        // should keep one Cafe row, the -45 one. Free has only [ESS], so it is open; Lab and Home
        // are secured.
        shadowOf(wifi).setScanResults(Arrays.asList(
                scan("Cafe", "[WPA2-PSK-CCMP][ESS]", -80),
                scan("Cafe", "[WPA2-PSK-CCMP][ESS]", -45),
                scan("Home", "[WPA2-PSK-CCMP][ESS]", -70),
                scan("Free", "[ESS]", -90),
                scan("Lab", "[WPA-PSK-TKIP][ESS]", -60)));
        // setup() runs create through resume; the idle() after it runs work the activity posted,
        // including its permission request, which answer later reads back.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Index 2 picks the Wi-Fi page from the adapter's list, and the cast fails if that order
        // changes.
        tab = (FragmentWiFi) main.pagerAdapter.fragments.get(2);
        idle();
    }

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    static ScanResult scan(String ssid, String caps, int level) {
        // The BSSID ends in 50 minus the level, so each level gets its own address: -80 gives
        // ":130" and -45 gives ":95", which keeps the two Cafe entries distinct.
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:" + (50 - level), caps, level, 2412);
    }

    /**
     * Answers the last permission request the way the system would: one result per requested
     * permission, with all granted or all denied.
     */
    void answer(boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting in the shadow application too makes later permission checks agree with the
        // delivered result; a denial leaves the app's permission state unchanged.
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The result Intent carries the names and results under the platform's extra keys and is
        // handed to Activity's own dispatch method by reflection.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<String> rows() {
        RecyclerView list = tab.wifi_list;
        // A RecyclerView creates child views only during layout, so the list is measured and laid
        // out at 1080 by 4000 pixels first; rows that would fall below that height are left out of
        // the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's tag holds its ScanResult, so an entry reads as the shown name plus the
            // kept level, such as "Cafe -45".
            ScanResult result = (ScanResult) list.getChildAt(i).getTag();
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_wifi_name)).getText() + " " + result.level);
        }
        return rows;
    }

    void tap(String ssid) {
        // Lays the list out first so the rows exist, then clicks every row whose tagged SSID
        // matches; the scan SSIDs here are unquoted.
        rows();
        for (int i = 0; i < tab.wifi_list.getChildCount(); i++) {
            View row = tab.wifi_list.getChildAt(i);
            if (((ScanResult) row.getTag()).SSID.equals(ssid)) {
                row.performClick();
            }
        }
        idle();
    }

    WifiConfiguration lastEnabled() {
        // getLastEnabledNetwork gives a pair whose first member is the network id, which is
        // resolved to its stored configuration; this fails if no network has been enabled yet.
        return shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
    }

    void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    void connectTo(String ssid) {
        // Sets both the WifiManager connection info (SSID, RSSI -55) and the ConnectivityManager
        // Wi-Fi state before broadcasting, so code that reads either source after the broadcast
        // sees the same connected network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(-55);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
    }

    void switchWifi(boolean on) {
        // Changes the enabled flag first and then broadcasts the matching state, so the broadcast
        // handler and any isWifiEnabled query agree.
        wifi.setWifiEnabled(on);
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
                on ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
    }

    @Test
    public void asksPermissionThenScans() {
        // Denying first shows the permission prompt and hides the list. The prompt's button must
        // request again, and allowing then gives four rows from the five scan results.
        answer(false);
        assertEquals(View.VISIBLE, tab.permiss_layout.getVisibility());
        assertEquals(View.INVISIBLE, tab.wifi_list.getVisibility());
        tab.open_wifi_permissions.performClick();
        idle();
        answer(true);
        assertEquals(View.VISIBLE, tab.wifi_list.getVisibility());
        assertEquals(4, rows().size());
    }

    @Test
    public void listsOneStrongestPerSsidSavedAndOpenFirst() {
        answer(true);
        assertEquals(View.VISIBLE, tab.wifi_list.getVisibility());
        // Expected order: the saved network, then the open one, then the rest strongest first.
        // Cafe shows -45, the stronger of its two entries.
        assertEquals(Arrays.asList("Home -70", "Free -90", "Cafe -45", "Lab -60"), rows());
    }

    @Test
    public void tapOpenOrSavedNetworkConnectsWithoutPassword() {
        answer(true);
        // For the open network the enabled configuration uses key management NONE. The saved
        // network is enabled with a progress dialog shown. With Wi-Fi off, a tap gives a toast
        // instead.
        tap("Free");
        assertEquals("\"Free\"", lastEnabled().SSID);
        assertTrue(lastEnabled().allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        tap("Home");
        assertEquals("\"Home\"", lastEnabled().SSID);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        switchWifi(false);
        tap("Free");
        assertEquals("请打开WiFi!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wpaNetworkAsksPasswordRefusesEmptyAndConnects() {
        answer(true);
        // Lab is secured and unsaved, so a tap opens the password dialog titled with its SSID. An
        // empty password is refused with a toast and the dialog stays open. A typed password
        // closes it, is stored quoted, and is followed by a progress dialog for Lab.
        tap("Lab");
        WifiPasswordDialog dialog = (WifiPasswordDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lab", dialog.ssidText.getText().toString());
        dialog.findViewById(R.id.btn_connect).performClick();
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.passwordEdit.setText("secret123");
        dialog.findViewById(R.id.btn_connect).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("\"Lab\"", lastEnabled().SSID);
        assertEquals("\"secret123\"", lastEnabled().preSharedKey);
        ConnectProgressDialog progress = (ConnectProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lab", progress.ssidText.getText().toString());
        assertTrue(progress.isShowing());
    }

    @Test
    public void turnsWifiOnFromTab() {
        answer(true);
        // Switching Wi-Fi off changes the button's label; clicking the button must switch Wi-Fi
        // back on.
        switchWifi(false);
        assertEquals("开启WiFi", tab.bt_open_wifi.getText().toString());
        tab.bt_open_wifi.performClick();
        idle();
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void linksOpenSpeedUpSpeedTestAndNetworkCheck() {
        answer(true);
        View[] links = {tab.lott_speed_up, tab.speed, tab.detection};
        Class<?>[] screens = {WifiSpeedUpActivity.class, NetSpeedSurveyActivity.class, NetworkCheckActivity.class};
        // Links are clicked in order and each is checked against the next started activity, so a
        // click that starts no screen, or a different one, fails the match.
        for (int i = 0; i < links.length; i++) {
            links[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void wifiEventsUpdateTabAndHomeCard() {
        // Broadcasts drive both the tab and the home card through off, on, connected to Lab at
        // RSSI -55 (shown as 99%), and off again.
        answer(true);
        FragmentHome home = main.homeFragment;
        assertEquals("WiFi已开启", tab.wifi_state.getText().toString());
        switchWifi(false);
        assertEquals("WiFi未开启", tab.wifi_state.getText().toString());
        assertEquals("wifi已关闭！", ShadowToast.getTextOfLatestToast());
        switchWifi(true);
        assertEquals("WiFi已开启", tab.wifi_state.getText().toString());
        assertEquals("未连接", tab.tpis_open_wifi.getText().toString());
        connectTo("Lab");
        assertEquals("Lab", tab.wifi_state.getText().toString());
        assertEquals("已连接", tab.tpis_open_wifi.getText().toString());
        assertEquals("99%", tab.tv_speed.getText().toString());
        assertEquals("Lab", home.wifiName.getText().toString());
        assertEquals("已连接", home.wifiState.getText().toString());
        assertEquals("99%", home.wifiSignalState.getText().toString());
        // A second MainActivity built while connected reads the current connection itself; its tab
        // shows the SSID with quotes, unlike the broadcast path above.
        FragmentWiFi opened = (FragmentWiFi) Robolectric.buildActivity(MainActivity.class).setup().get().pagerAdapter.fragments.get(2);
        assertEquals("\"Lab\"", opened.wifi_state.getText().toString());
        assertEquals("已连接", opened.tpis_open_wifi.getText().toString());
        // After Wi-Fi goes off, the home card puts the off text in its name field and shows its
        // switch layout.
        switchWifi(false);
        assertEquals("WiFi未开启", home.wifiName.getText().toString());
        assertEquals(View.VISIBLE, home.lay_wifi_switch.getVisibility());
    }
}
