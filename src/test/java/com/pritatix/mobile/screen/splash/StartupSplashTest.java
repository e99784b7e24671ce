/*
 * Walks the splash screen's start-up under Robolectric: the privacy dialog, permission requests
 * answered one after another, SDK set-up, and the hand-off to MainActivity. Each permission answer
 * goes through the activity shadow's result path after the request code and asked names are
 * checked. started() drains the application's queue of started activities. Static app state and
 * stored settings steer the path, so tearDown clears the static lists between tests.
 */
package com.pritatix.mobile.screen.splash;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.dialog.DialogAskPermission;
import com.pritatix.mobile.screen.junkfile.JunkFileActivity;
import com.pritatix.mobile.screen.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupSplashTest {
    /**
     * Extra key under which a permission request Intent lists the permission names; the answer
     * sent back uses the same key.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // These lists are static, so without clearing them activities and listeners from one test
        // would stay registered for the next.
        CleanMasterApp.listeners.clear();
        CleanMasterApp.activityList.clear();
    }

    private Intent launch() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dialog fragment is found by its class name used as a tag; null means the splash never
     * showed it, as for a returning user.
     */
    private static AlertDialog privacyDialog(SplashActivity splash) {
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(DialogAskPermission.class.getName());
        return dialog == null ? null : (AlertDialog) dialog.getDialog();
    }

    /**
     * Checks that the last request used the given code and asked for exactly these names in order,
     * then returns 0 (granted) or -1 (denied) for each one. Granting in the shadow app first keeps
     * later permission checks in step with the answer.
     */
    private void answer(Activity activity, int code, boolean grant, String... asked) {
        assertEquals(code, shadowOf(activity).getLastRequestedPermission().requestCode);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(asked, request.getStringArrayExtra(NAMES));
        if (grant) {
            shadowOf(app).grantPermissions(asked);
        }
        int[] results = new int[asked.length];
        Arrays.fill(results, grant ? 0 : -1);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    /**
     * Consumes every queued start and keeps the component class names, skipping starts without a
     * component; a second call right after returns an empty list.
     */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                names.add(next.getComponent().getClassName());
            }
        }
        return names;
    }

    // New user: privacy dialog, agree, storage/phone/location steps, SDK init, ad no fill, MainActivity.
    @Test
    public void newUserAgreesGrantsEachStepAndReachesMain() {
        // Reset here because the flag is static and another test may have set it.
        CleanMasterApp.sdkInitialized = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch()).setup().get();
        assertTrue(privacyDialog(splash).isShowing());
        // No permission may be asked before the user agrees.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        privacyDialog(splash).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(SettingsStore.isPrivacyAgreed());
        // Requests come one at a time, with codes 111 for storage, 119 for phone state and 120 for
        // location. Nothing starts until the last one is answered; then SDK set-up, the ad request
        // and MainActivity follow.
        answer(splash, 111, true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(splash, 119, true, Manifest.permission.READ_PHONE_STATE);
        assertTrue(SettingsStore.isAskPhoneState());
        assertTrue(started().isEmpty());
        answer(splash, 120, true, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(CleanMasterApp.sdkInitialized);
        assertTrue(splash.adRequested);
        assertEquals(Arrays.asList(MainActivity.class.getName()), started());
        assertTrue(splash.isFinishing());
        assertTrue(SettingsStore.isFirstActivate());
    }

    // Each permission denied: start-up still goes on to MainActivity.
    @Test
    public void deniedPermissionsStillReachMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch()).setup().get();
        privacyDialog(splash).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Every answer here is a denial, yet the same three requests come and the flow still ends
        // at MainActivity.
        answer(splash, 111, false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(splash, 119, false, Manifest.permission.READ_PHONE_STATE);
        assertTrue(started().isEmpty());
        answer(splash, 120, false, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(Arrays.asList(MainActivity.class.getName()), started());
        assertTrue(splash.isFinishing());
    }

    // Disagreeing closes the splash; Home during the splash goes on to MainActivity marked as after home.
    @Test
    public void disagreeClosesAndHomeKeyLeavesForMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch()).setup().get();
        // The negative button finishes the splash without storing agreement, asking for anything
        // or starting any screen.
        privacyDialog(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
        assertFalse(SettingsStore.isPrivacyAgreed());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertTrue(started().isEmpty());
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch()).setup().get();
        // A close-system-dialogs broadcast with reason homekey, as sent when Home is pressed,
        // makes the second splash start MainActivity with enter_after_home set, and then finish.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("enter_after_home", false));
        assertTrue(again.isFinishing());
    }

    // Returning user goes straight through; "data open function" reaches MainActivity, which opens it.
    @Test
    public void returningUserGoesStraightThroughToTheAskedFunction() {
        // commit writes at once, so the splash reads the agreement when it is created; with every
        // permission already granted, no dialog or request should appear.
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both extras must reach MainActivity unchanged; function 1 leads MainActivity to start
        // JunkFileActivity.
        Intent outside = launch().putExtra("data open function", 1).putExtra("data_enter_outside", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, outside).setup().get();
        idle();
        assertNull(privacyDialog(splash));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertFalse(SettingsStore.isFirstActivate());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("data open function", 0));
        assertTrue(main.getBooleanExtra("data_enter_outside", false));
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        idle();
        assertTrue(started().contains(JunkFileActivity.class.getName()));
        // started() above emptied the queue, so the empty check below shows that a splash with
        // this flag finishes without starting MainActivity.
        SplashActivity stay = Robolectric.buildActivity(SplashActivity.class,
                launch().putExtra("not jump main activity", true)).setup().get();
        idle();
        assertTrue(stay.isFinishing());
        assertTrue(started().isEmpty());
    }
}
