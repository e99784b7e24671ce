package com.pritatix.mobile.vallanor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.pritatix.mobile.screen.result.ResultAcitvity;
import com.pritatix.mobile.screen.wifispeedup.WifiSpeedUpActivity;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.widget.RotateLoading;

import net.melnovio.WifiController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import speedtest.SpeedTestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiToolsTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper and background work until the condition holds (at most 20 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    Intent next(Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    @Test
    public void speedUpKillsBackgroundAppsAndEndsOnResult() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        WifiSpeedUpActivity.start(Robolectric.setupActivity(Activity.class), Config.FUNCTION.WIFI_SPEED, false, false);
        Activity speedUp = Robolectric.buildActivity(WifiSpeedUpActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent result = next(ResultAcitvity.class);
        assertEquals(Config.FUNCTION.WIFI_SPEED.id, result.getIntExtra("data open result screen", 0));
        assertTrue(speedUp.isFinishing());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        waitFor(() -> "com.example.game".equals(shadowOf(am).getBackgroundPackage()));
    }

    @Test
    public void networkCheckTicksSixRowsAndOpensResult() throws Exception {
        NetworkCheckActivity check = Robolectric.buildActivity(NetworkCheckActivity.class).setup().get();
        for (RotateLoading loading : check.loadings) {
            assertTrue(loading.drawingArcs);
        }
        next(SurveySuccessActivty.class);
        for (RotateLoading loading : check.loadings) System.out.println("DBG " + loading.drawingArcs + " " + loading.getScaleX());
        for (RotateLoading loading : check.loadings) {
            assertTrue(!loading.drawingArcs);
        }
        assertTrue(check.isFinishing());
        Robolectric.buildActivity(SurveySuccessActivty.class).setup();
    }

    @Test
    public void speedTestMeasuresAgainstServerAndShowsResult() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        SpeedTestServer server = new SpeedTestServer(0);
        System.out.println("DBG " + server.baseUrl());
        System.setProperty("speedtest.url", server.baseUrl());
        try {
            Robolectric.buildActivity(NetSpeedSurveyActivity.class).setup();
            Intent intent = next(SurveySpeedSuccessActivty.class);
            WifiController speed = WifiController.getInstance();
            assertTrue(speed.getDownloadSpeed() > 0 && speed.getUploadSpeed() > 0);
            SurveySpeedSuccessActivty result = Robolectric.buildActivity(SurveySpeedSuccessActivty.class, intent).setup().get();
            assertEquals(String.valueOf(speed.getDownloadSpeed()), result.tv_downloadSpeed.getText().toString());
            assertEquals(String.valueOf(speed.getUploadSpeed()), result.tv_uploadSpeed.getText().toString());
            assertEquals(String.valueOf(speed.getPing()), result.tv_ping.getText().toString());
        } finally {
            server.stop();
            System.clearProperty("speedtest.url");
        }
    }
}
