package com.pritatix.mobile.screen.main.wifi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.wifi.adapter.NetworkListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiTabTest.RealSignalLevel.class)
public class WifiTabTest {

    /** Robolectric's signal level ignores the RSSI; the tab's "strongest kept" rule needs the real one. */
    @Implements(WifiManager.class)
    public static class RealSignalLevel extends ShadowWifiManager {
        @Implementation
        protected static int calculateSignalLevel(int rssi, int levels) {
            return Shadow.directlyOn(WifiManager.class, "calculateSignalLevel",
                    ClassParameter.from(int.class, rssi), ClassParameter.from(int.class, levels));
        }
    }

    Application app;
    WifiManager wifi;
    MainActivity main;
    FragmentWiFi tab;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(FragmentWiFi.WIFI_PERMISSIONS);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Home\"";
        wifi.addNetwork(saved);
        shadowOf(wifi).setScanResults(Arrays.asList(
                scan("Cafe", "[WPA2-PSK-CCMP][ESS]", -80),
                scan("Cafe", "[WPA2-PSK-CCMP][ESS]", -45),
                scan("Home", "[WPA2-PSK-CCMP][ESS]", -70),
                scan("Free", "[ESS]", -90),
                scan("Lab", "[WPA-PSK-TKIP][ESS]", -60)));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = (FragmentWiFi) main.pagerAdapter.fragments.get(2);
        idle();
    }

    static ScanResult scan(String ssid, String caps, int level) {
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:" + (50 - level), caps, level, 2412);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<String> rows() {
        RecyclerView list = tab.wifi_list;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            NetworkListAdapter.ViewHolder holder = (NetworkListAdapter.ViewHolder) list.getChildViewHolder(list.getChildAt(i));
            rows.add(holder.tvName.getText() + " " + ((ScanResult) holder.itemView.getTag()).level);
        }
        return rows;
    }

    @Test
    public void listsScanResults() {
        assertEquals(View.VISIBLE, tab.wifi_list.getVisibility());
        assertEquals(Arrays.asList("Home -70", "Free -90", "Cafe -45", "Lab -60"), rows());
    }
}
