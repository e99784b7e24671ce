/*
 * Robolectric tests for two screens. The app manager test installs one package with no launcher
 * activity and one with a MAIN/LAUNCHER activity, opens AppManagerActivity and polls until its
 * list fills, then checks the listed packages and the rows drawn. The app-lock test denies overlay
 * and usage access, opens MainActivity with the APP_LOCK id, and steps through the two permission
 * gates with StartupGatesTest.openGate, feeding results back until SplashLockActivity is started.
 */
package com.pritatix.mobile.screen;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.pritatix.mobile.R;
import com.pritatix.mobile.lock.activities.main.SplashLockActivity;
import com.pritatix.mobile.screen.appManager.AppManagerActivity;
import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntivirusAppManagerAndLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app manager lists the apps with a launcher entry (this one included) and no others. */
    @Test
    public void appManagerListsExactlyLaunchableApps() throws Exception {
        // A package with no activities at all, which must stay out of the list.
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.test.tool";
        tool.applicationInfo = new ApplicationInfo();
        tool.applicationInfo.packageName = tool.packageName;
        shadowOf(app.getPackageManager()).installPackage(tool);
        // This package gets a MAIN/LAUNCHER filter, so it counts as launchable.
        ComponentName game = new ComponentName("com.test.game", "com.test.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);

        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // The list is filled off the main thread, so this polls for up to 300 rounds of 10 ms and
        // stops as soon as the list is non-empty.
        for (int i = 0; i < 300 && activity.apps.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle lets the adapter lay out rows posted after the list filled, so the child
        // count below is up to date.
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> listed = new HashSet<>();
        for (ApplicationInfo info : activity.apps) {
            listed.add(info.packageName);
        }
        // This app's own package appears because it has a launcher entry; the no-activity package
        // does not.
        assertEquals(new HashSet<>(Arrays.asList(app.getPackageName(), "com.test.game")), listed);
        assertEquals(2, activity.rcvApp.getChildCount());
    }

    /** App lock (from its launch intent) asks overlay, then usage access, and opens only when both are granted. */
    @Test
    public void appLockOpensOnlyAfterOverlayAndUsageAccess() throws Exception {
        // Both gates start denied so each one has to be opened and then satisfied in turn.
        ShadowSettings.setCanDrawOverlays(false);
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Intent intent = new Intent(app, MainActivity.class).putExtra("data open function", Config.FUNCTION.APP_LOCK.id);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // Request code 113 belongs to the overlay gate; the returned intent is fed back below as
        // if the settings screen had returned.
        Intent overlay = StartupGatesTest.openGate(activity, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 113, R.string.guide_overlay);
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        // A result while overlay is still denied must not advance to the lock screen.
        shadowOf(activity).receiveResult(overlay, 0, null);
        assertFalse(lockStarted());
        ShadowSettings.setCanDrawOverlays(true);
        // With overlay now allowed, the same result moves on to the usage-access gate, request
        // code 112.
        shadowOf(activity).receiveResult(overlay, 0, null);
        Intent usage = StartupGatesTest.openGate(activity, Settings.ACTION_USAGE_ACCESS_SETTINGS, 112, R.string.guide_usage_access);
        shadowOf(activity).receiveResult(usage, 0, null);
        assertFalse(lockStarted());
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Only after usage stats are set to MODE_ALLOWED and the result is delivered again does
        // the lock screen start.
        shadowOf(activity).receiveResult(usage, 0, null);
        assertTrue(lockStarted());
    }

    /**
     * Idles, then drains queued started intents until it finds SplashLockActivity; intents it has
     * consumed are not seen by later calls, so each check only sees starts made since the previous
     * one.
     */
    private boolean lockStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(SplashLockActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }
}
