/*
 * Robolectric tests of the boost screens: PhoneBoostActivity under three functions,
 * GameBoostActivity with its AppSelectActivity picker, and the smart-charger entry and boost
 * screens. The KillLog shadow records each killBackgroundProcesses call so the tests can compare
 * the exact packages killed, and the list is emptied before each test. Helpers install launchable
 * fake packages with a label and flags, store the skip list in prefs, poll with the main looper
 * advancing, find a list row by its label, and check that exactly one result screen was opened for
 * a function.
 */
package com.pritatix.mobile.screen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pritatix.mobile.R;
import com.pritatix.mobile.model.LstPkgNameTaskInfo;
import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.gameboost.GameBoostActivity;
import com.pritatix.mobile.screen.listAppSelect.AppSelectActivity;
import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;
import com.pritatix.mobile.screen.result.ResultAcitvity;
import com.pritatix.mobile.screen.smartCharger.SmartChargerActivity;
import com.pritatix.mobile.screen.smartCharger.SmartChargerBoostActivity;
import com.pritatix.mobile.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cleaner.core.base.utils.SettingsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = BoostScreensTest.KillLog.class)
public class BoostScreensTest {
    /** Keeps every package killed (the stock shadow keeps only the last). */
    @Implements(ActivityManager.class)
    public static class KillLog extends ShadowActivityManager {
        static final List<String> killed = new CopyOnWriteArrayList<>();

        /**
         * Only records the package; nothing is actually stopped.
         */
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The kill list is static and outlives a test, so it is emptied before each one.
     */
    @Before
    public void clearKills() {
        KillLog.killed.clear();
    }

    /**
     * Flags let a test mark a package as a system or stopped app; each package gets a launcher
     * activity named package + ".Main".
     */
    private void install(String pkg, String label, int flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static void skip(String... packages) {
        // Saved as JSON under "list app skip"; commit writes synchronously, so the activity
        // started next reads the new list.
        SettingsStore.prefs.edit().putString("list app skip", new Gson().toJson(new LstPkgNameTaskInfo(Arrays.asList(packages)))).commit();
    }

    /**
     * Up to 800 rounds of a 10 ms real sleep, which lets background threads progress, plus 100 ms
     * of looper time for delayed main-thread tasks: at most about 8 s real and 80 s virtual. It
     * fails if the condition still does not hold after that.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles first so the adapter has laid out its rows; only rows currently attached are searched,
     * matched exactly on tv_name, and a missing label fails with that label as the message.
     */
    private static View row(RecyclerView list, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(label);
    }

    private static List<String> packages(List<TaskInfo> tasks) {
        List<String> names = new ArrayList<>();
        for (TaskInfo task : tasks) {
            names.add(task.getPackageName());
        }
        return names;
    }

    /**
     * A plain Activity acts as the launcher so the intent built by start is captured on the app's
     * shadow. The controller is only created, so tests can check the first views before calling
     * start and resume themselves.
     */
    private ActivityController<PhoneBoostActivity> startBoost(Config.FUNCTION function) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneBoostActivity.start(home, function, false);
        return Robolectric.buildActivity(PhoneBoostActivity.class, shadowOf(app).getNextStartedActivity()).create();
    }

    private void assertResult(Config.FUNCTION function) {
        // The function id travels as "data open result screen"; the default 0 is not a valid id,
        // so a missing extra fails the check.
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(function.id, result.getIntExtra("data open result screen", 0));
        // Nothing else may have been started, so the result screen opens exactly once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Phone boost: rocket scan with progress, user apps listed checked, unchecked and skip-listed apps spared, result. */
    @Test
    public void phoneBoostKillsCheckedAppsOffTheSkipListAndOpensItsResult() throws Exception {
        install("com.test.alpha", "Alpha", 0);
        install("com.test.beta", "Beta", 0);
        install("com.test.gamma", "Gamma", 0);
        // The system and stopped apps must not appear in the boost list.
        install("com.test.system", "System", ApplicationInfo.FLAG_SYSTEM);
        install("com.test.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        // Gamma is skip-listed, yet it is still listed and checked; it is only spared when
        // killing.
        skip("com.test.gamma");
        ActivityController<PhoneBoostActivity> controller = startBoost(Config.FUNCTION.PHONE_BOOST);
        PhoneBoostActivity activity = controller.get();
        // PHONE_BOOST shows the rocket scan view; the CPU and power views stay hidden.
        assertEquals(View.VISIBLE, activity.mRocketScanView.getVisibility());
        assertEquals(View.GONE, activity.mCpuScanView.getVisibility());
        assertEquals(View.GONE, activity.mPowerScanView.getVisibility());
        controller.start().resume().visible();
        waitFor(() -> !activity.isScanning);
        assertTrue(activity.mRocketScanView.tvContent.getText().toString().startsWith(activity.getString(R.string.scaning)));
        // Two more seconds let the scan view hide before the list is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.mRocketScanView.getVisibility());
        assertEquals(Arrays.asList("com.test.alpha", "com.test.beta", "com.test.gamma"), packages(activity.taskList));
        assertTrue(activity.taskList.get(2).isChceked());

        // Unchecks Beta, so of the three listed apps only Alpha is killed: Beta by choice, Gamma
        // by the skip list.
        row(activity.rcvApp, "Beta").performClick();
        activity.btnBoost.performClick();
        waitFor(activity::isFinishing);
        assertEquals(Collections.singletonList("com.test.alpha"), KillLog.killed);
        assertEquals("1", activity.tvNumberAppKill.getText().toString());
        assertResult(Config.FUNCTION.PHONE_BOOST);
        // The RAM-clean time is stored only for phone boost; the CPU and power test below expects
        // it to stay 0.
        assertTrue(SettingsStore.prefs.getLong("clean_ram_time", 0) > 0);
    }

    /** CPU cooler and power saving: each shows its own scan view and progress, kills, and opens its own result. */
    @Test
    public void cpuCoolerAndPowerSavingUseTheirOwnScanViewAndResult() throws Exception {
        install("com.test.alpha", "Alpha", 0);
        // Each function runs in a fresh activity against the same single app, so Alpha is killed
        // once per run, two entries in all.
        for (Config.FUNCTION function : Arrays.asList(Config.FUNCTION.CPU_COOLER, Config.FUNCTION.POWER_SAVING)) {
            ActivityController<PhoneBoostActivity> controller = startBoost(function);
            PhoneBoostActivity activity = controller.get();
            View own = function == Config.FUNCTION.CPU_COOLER ? activity.mCpuScanView : activity.mPowerScanView;
            assertEquals(View.VISIBLE, own.getVisibility());
            assertEquals(View.GONE, activity.mRocketScanView.getVisibility());
            controller.start().resume().visible();
            waitFor(() -> !activity.isScanning);
            // The scan text ends with the label of the last app scanned, here Alpha, the only
            // installed app.
            assertTrue(((TextView) own.findViewById(R.id.tv_content)).getText().toString().endsWith("Alpha"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.GONE, own.getVisibility());
            activity.btnBoost.performClick();
            waitFor(activity::isFinishing);
            assertResult(function);
        }
        assertEquals(Arrays.asList("com.test.alpha", "com.test.alpha"), KillLog.killed);
        assertEquals(0, SettingsStore.prefs.getLong("clean_ram_time", 0));
    }

    /** Game boost: games picked in the app list are saved and shown; boosting kills the others (skip list spared), then launches the game. */
    @Test
    public void gameBoostSavesChosenGamesThenKillsOthersAndLaunchesTheGame() throws Exception {
        install("com.test.game", "Game", 0);
        install("com.test.chat", "Chat", 0);
        install("com.test.keep", "Keep", 0);
        skip("com.test.keep");
        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class).setup();
        GameBoostActivity games = controller.get();
        // No games are chosen before the picker is used.
        assertTrue(games.gameList.isEmpty());
        games.findViewById(R.id.tv_add_game).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        // The picker is told it serves game boost through the "type screen" extra.
        assertEquals(AppSelectActivity.TYPE_SCREEN.GAME_BOOST, pick.getSerializableExtra("type screen"));
        AppSelectActivity select = Robolectric.buildActivity(AppSelectActivity.class, pick).setup().get();
        // The picker loads at least the three installed apps in the background before a row can be
        // clicked.
        waitFor(() -> select.taskInfoList.size() >= 3);
        row(select.rcvApp, "Game").performClick();
        // The toolbar action saves the checked apps as the game list and closes the picker.
        select.imActionToolbar.performClick();
        assertTrue(select.isFinishing());
        assertEquals(Collections.singletonList("com.test.game"), SettingsStore.getGameBoostApps());
        // Reopening the picker with the same intent must show only the saved game checked.
        AppSelectActivity again = Robolectric.buildActivity(AppSelectActivity.class, pick).setup().get();
        waitFor(() -> again.taskInfoList.size() >= 3);
        for (TaskInfo task : again.taskInfoList) {
            assertEquals(task.getPackageName().equals("com.test.game"), task.isChceked());
        }

        // Pausing and resuming reloads the game list from the saved choice.
        controller.pause().resume();
        assertEquals(Collections.singletonList("com.test.game"), packages(games.gameList));
        row(games.rcvGame, "Game").performClick();
        games.findViewById(R.id.tv_boost).performClick();
        waitFor(games::isFinishing);
        // Chat is killed; Keep is spared by the skip list and the chosen game itself is not
        // killed.
        assertEquals(Collections.singletonList("com.test.chat"), KillLog.killed);
        // After the kills, the chosen game's package is launched.
        assertEquals("com.test.game", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Smart charger: entry screen leads to the boost, which shows its analysis, opens its result once and runs the battery task. */
    @Test
    public void smartChargerRunsItsBatteryTaskAndOpensItsResult() throws Exception {
        install("com.test.alpha", "Alpha", 0);
        // Wi-Fi, sync and Bluetooth are turned on and brightness set to manual, so the battery
        // task's changes can be seen afterwards.
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        SmartChargerActivity charger = Robolectric.buildActivity(SmartChargerActivity.class).setup().get();
        // The boost button closes the entry screen and starts the boost screen.
        charger.findViewById(R.id.tv_boost).performClick();
        assertTrue(charger.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartChargerBoostActivity.class.getName(), next.getComponent().getClassName());
        SmartChargerBoostActivity boost = Robolectric.buildActivity(SmartChargerBoostActivity.class, next).setup().get();
        // The boost screen finishes by itself once its analysis and task are done.
        waitFor(boost::isFinishing);
        assertTrue(boost.mPinChargerView.tvContent.getText().toString().startsWith(boost.getString(R.string.analyzing_battery_usage)));
        assertResult(Config.FUNCTION.SMART_CHARGE);
        // Brightness is switched to automatic by the battery task, possibly after the screen
        // finishes, so the test polls for it.
        waitFor(() -> Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertFalse(wifi.isWifiEnabled());
        // Sync and Wi-Fi are turned off, while Bluetooth is left on.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }
}
