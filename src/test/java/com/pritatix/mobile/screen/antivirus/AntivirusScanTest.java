/*
 * Robolectric tests of AntivirusActivity's scan over fake packages installed through the shadow
 * package manager, each with chosen requested permissions and flags. scan() builds the activity,
 * polls the scanDone flag because the scan finishes off the main thread, then runs two seconds of
 * looper time for the closing UI. One test checks that an app asking for contacts, camera and
 * location is listed as dangerous unless it is on the SettingsStore virus white list, and that
 * skipping it adds it there. The other checks that a user app with both SEND_SMS and RECEIVE_SMS
 * is listed as a virus, while a system app with the same pair is not.
 */
package com.pritatix.mobile.screen.antivirus;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.listAppSelect.AppSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cleaner.core.base.utils.SettingsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntivirusScanTest {
    private static final String CONTACTS = "android.permission.READ_CONTACTS", CAMERA = "android.permission.CAMERA",
            LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // substring(9) drops the nine characters of "com.test.", so "com.test.spy" is labelled
        // "spy".
        info.applicationInfo.nonLocalizedLabel = pkg.substring(9);
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private AntivirusActivity scan() throws InterruptedException {
        AntivirusActivity activity = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        // Up to 300 rounds of a 10 ms sleep plus idling, about three seconds; if scanDone is never
        // set the loop just ends and the asserts fail.
        for (int i = 0; i < 300 && !activity.scanDone; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs the delayed UI work that follows the scan, such as the fading rows and hiding the
        // scan view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private static List<String> packages(List<TaskInfo> tasks) {
        List<String> names = new ArrayList<>();
        for (TaskInfo task : tasks) {
            names.add(task.getPackageName());
        }
        return names;
    }

    private static String text(AntivirusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The job: progress, flags the dangerous app only, counts, its list, skip white-lists it for the next scan. */
    @Test
    public void scanFlagsListsAndSkipsDangerousApp() throws Exception {
        install("com.test.spy", 0, CONTACTS, CAMERA, LOCATION);
        install("com.test.trusted", 0, CONTACTS, CAMERA, LOCATION);
        install("com.test.plain", 0, CONTACTS, CAMERA);
        // "com.test.trusted" asks for the same three permissions as "com.test.spy" and differs
        // only by being on the white list.
        SettingsStore.setVirusApps(Collections.singletonList("com.test.trusted"));
        AntivirusActivity activity = scan();
        assertEquals("100%", text(activity, R.id.tv_antivirus_progress));
        // After the scan, the content line still shows a scanned package name.
        assertTrue(text(activity, R.id.tv_antivirus_content).startsWith("com."));
        // The dangerous row in the scan view ends fully opaque, and the scan view itself is hidden
        // once the scan is over.
        assertEquals(1f, activity.mAntivirusScanView.llDangerous.getAlpha(), 0f);
        assertEquals(View.GONE, activity.mAntivirusScanView.getVisibility());
        assertEquals(Collections.singletonList("com.test.spy"), packages(activity.dangerousList));
        assertTrue(activity.virusList.isEmpty());
        assertEquals("1", text(activity, R.id.tv_number_dangerous));
        assertEquals("1", text(activity, R.id.tv_total_issues));
        // With no virus found, the virus section stays hidden.
        assertEquals(View.GONE, activity.llVirus.getVisibility());

        activity.findViewById(R.id.tv_check_dangerous).performClick();
        // Opening the dangerous list animates, so one second of looper time passes before its rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.rcv_virus);
        assertEquals(1, list.getChildCount());
        assertEquals("spy", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        // Tapping a listed app asks to uninstall it through ACTION_DELETE with a "package:" URI.
        list.getChildAt(0).performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.test.spy", uninstall.getDataString());
        activity.onBackPressed();

        activity.findViewById(R.id.tv_skip_dangerous).performClick();
        // Skip appends the flagged package after the entries already on the white list, and the
        // issue count drops to 0.
        assertEquals(Arrays.asList("com.test.trusted", "com.test.spy"), SettingsStore.getVirusApps());
        assertEquals("0", text(activity, R.id.tv_total_issues));
        // A fresh scan reads the updated white list, so nothing is flagged.
        AntivirusActivity again = scan();
        assertTrue(again.dangerousList.isEmpty());
        assertEquals("0", text(again, R.id.tv_total_issues));
    }

    /** The rule: SMS send+receive is a virus (even with private-data permissions); system apps and lesser sets pass. */
    @Test
    public void ruleSortsVirusesAndResolveAllUninstallsThem() throws Exception {
        // Holding the private-data permissions as well still puts this app only in the virus list;
        // the dangerous list stays empty.
        install("com.test.sms", 0, "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", CONTACTS, CAMERA, LOCATION);
        // SEND_SMS without RECEIVE_SMS, plus only two private-data permissions, is neither a virus
        // nor dangerous.
        install("com.test.sender", 0, "android.permission.SEND_SMS", CONTACTS, CAMERA);
        // FLAG_SYSTEM exempts this app even though it has both SMS permissions.
        install("com.test.system", ApplicationInfo.FLAG_SYSTEM, "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS");
        install("com.test.none", 0);
        AntivirusActivity activity = scan();
        assertEquals(Collections.singletonList("com.test.sms"), packages(activity.virusList));
        assertTrue(activity.dangerousList.isEmpty());
        assertEquals("1", text(activity, R.id.tv_number_virus));
        assertEquals(View.GONE, activity.llDangerous.getVisibility());
        assertEquals(1f, activity.mAntivirusScanView.llVirus.getAlpha(), 0f);

        activity.findViewById(R.id.tv_resolve_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals("package:com.test.sms", uninstall.getDataString());
        // Resolve all starts exactly one uninstall, for the single virus.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        activity.findViewById(R.id.id_menu_toolbar).performClick();
        Intent whiteList = shadowOf(app).getNextStartedActivity();
        assertEquals(AppSelectActivity.class.getName(), whiteList.getComponent().getClassName());
        // The toolbar menu opens the app picker in virus white-list mode through the "type screen"
        // extra.
        assertEquals(AppSelectActivity.TYPE_SCREEN.WHILE_LIST_VIRUS, whiteList.getSerializableExtra("type screen"));
    }
}
