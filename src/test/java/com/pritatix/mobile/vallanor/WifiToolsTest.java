/*
 * Robolectric tests for the wifi tool screens: speed-up, network check, a speed test against a
 * local SpeedTestServer, the speed monitor's timer and the speed result tiers. These screens run
 * real background threads, so pump sleeps to let workers progress and then idles the main looper,
 * and next polls the started-activity queue with pump until the wanted screen shows up or about 20
 * seconds pass. Some tests set fields on the shared WifiController and WiFiManager singletons
 * directly to fix what the screens display.
 */
package com.pritatix.mobile.vallanor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.screen.result.ResultAcitvity;
import com.pritatix.mobile.screen.result.ResultDialog;
import com.pritatix.mobile.screen.wifispeedup.WifiSpeedUpActivity;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.widget.RotateLoading;
import com.pritatix.mobile.wifi.wifilibrary.WiFiManager;

import net.melnovio.NetSpeedMonitor;
import net.melnovio.TrafficSample;
import net.melnovio.WifiController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import speedtest.SpeedTestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiToolsTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** Lets background work and the main looper run for about 150 ms. */
    static void pump() throws InterruptedException {
        // The real sleep gives worker threads time; idleFor only runs the main looper's queue.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits (at most 20 s) until the given screen is started and returns its intent. */
    Intent next(Class<?> screen) throws InterruptedException {
        // 130 rounds of roughly 150 ms each come to about 19.5 s.
        for (int i = 0; i < 130; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Started intents of any other class are consumed and dropped while polling.
            if (next != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
            pump();
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    @Test
    public void speedUpKillsBackgroundAppsAndEndsOnResult() throws Exception {
        // An installed package gives the speed-up a background app to kill.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        // The 27 reappears later as the percentage in the home screen's tip.
        WiFiManager.getInstance(app).upSpeedPercent = 27;
        // The start helper is called from a plain activity, and the next line builds the screen
        // from the intent it started.
        WifiSpeedUpActivity.start(Robolectric.setupActivity(Activity.class), Config.FUNCTION.WIFI_SPEED, false, false);
        Activity speedUp = Robolectric.buildActivity(WifiSpeedUpActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent result = next(ResultAcitvity.class);
        assertEquals(Config.FUNCTION.WIFI_SPEED.id, result.getIntExtra("data open result screen", 0));
        assertTrue(speedUp.isFinishing());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 40 pumps, about 6 s, are allowed for the kill to be recorded on the
        // ActivityManager shadow.
        for (int i = 0; i < 40 && shadowOf(am).getBackgroundPackage() == null; i++) {
            pump();
        }
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // With wifi just turned off, the home fragment's tip shows the speed-up percentage stored
        // earlier.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("已为你加速27%", main.homeFragment.tips_context.getText().toString());
    }

    @Test
    public void networkCheckTicksSixRowsAndOpensResult() throws Exception {
        NetworkCheckActivity check = Robolectric.buildActivity(NetworkCheckActivity.class).setup().get();
        Intent intent = next(SurveySuccessActivty.class);
        // Every row's loading spinner must have stopped drawing once the result screen has
        // started.
        for (RotateLoading loading : check.loadings) {
            assertFalse(loading.drawingArcs);
        }
        assertTrue(check.isFinishing());
        SurveySuccessActivty result = Robolectric.buildActivity(SurveySuccessActivty.class, intent).setup().get();
        // The result dialog is looked up by the tag made from its class name.
        assertNotNull(result.getSupportFragmentManager().findFragmentByTag(ResultDialog.class.getName()));
    }

    @Test
    public void speedTestMeasuresAgainstServerAndShowsResult() throws Exception {
        SpeedTestServer server = new SpeedTestServer(0);
        // The system property points the measurement at the local server; the finally block stops
        // the server and clears the property whether the test passes or fails.
        System.setProperty("speedtest.url", server.baseUrl());
        try {
            Robolectric.buildActivity(NetSpeedSurveyActivity.class).setup();
            Intent intent = next(SurveySpeedSuccessActivty.class);
            WifiController speed = WifiController.getInstance();
            assertTrue(speed.getDownloadSpeed() > 0 && speed.getUploadSpeed() > 0);
            SurveySpeedSuccessActivty result = Robolectric.buildActivity(SurveySpeedSuccessActivty.class, intent).setup().get();
            // Each label must show exactly String.valueOf of the measured value.
            assertEquals(String.valueOf(speed.getDownloadSpeed()), result.tv_downloadSpeed.getText().toString());
            assertEquals(String.valueOf(speed.getUploadSpeed()), result.tv_uploadSpeed.getText().toString());
            assertEquals(String.valueOf(speed.getPing()), result.tv_ping.getText().toString());
        } finally {
            server.stop();
            System.clearProperty("speedtest.url");
        }
    }

    @Test
    public void speedMonitorKeepsOneTimerAndStops() throws Exception {
        java.util.List<Integer> types = new java.util.ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> types.add(((Bundle) msg.obj).getInt("type_NetSpeed")));
        NetSpeedMonitor monitor = new NetSpeedMonitor(app, new TrafficSample(), handler);
        // A zero initial delay and a 10 ms period make several ticks happen within one pump.
        monitor.initialDelay = 0;
        monitor.period = 10;
        monitor.start(1);
        // The second start with type 2 must replace the first timer, not add a second one.
        monitor.start(2);
        pump();
        // Messages from before the swap settled are dropped, so only later ticks are checked.
        types.clear();
        pump();
        assertFalse(types.isEmpty());
        assertFalse("the first timer still runs", types.contains(1));
        // After stop, no further messages may arrive once the queue has been drained.
        monitor.stop();
        pump();
        types.clear();
        pump();
        assertTrue(types.isEmpty());
    }

    @Test
    public void speedResultTipFollowsDownloadTiers() {
        // A download speed of 650 falls in the 95 percent tier and 300 in the 90 percent tier;
        // each screen is set up fresh so the tip is computed again.
        WifiController.getInstance().downloadSpeed = 650;
        SurveySpeedSuccessActivty result = Robolectric.setupActivity(SurveySpeedSuccessActivty.class);
        assertEquals("你的网速超过了95%的用户", result.tv_tips.getText().toString());
        WifiController.getInstance().downloadSpeed = 300;
        result = Robolectric.setupActivity(SurveySpeedSuccessActivty.class);
        assertEquals("你的网速超过了90%的用户", result.tv_tips.getText().toString());
    }
}
