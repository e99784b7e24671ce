package com.pritatix.mobile;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import speedtest.SpeedTestServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a user does and prints where it ends (not a test: run it with
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dfunction=<id>]}).
 * Starts the speed-test stand-in server, taps the launcher icon, agrees to the privacy dialog,
 * allows each permission asked, lets the looper run, then prints each screen it passes and the one
 * it ends on, with the texts on it, and writes their PNGs (target/screen-ActivityName.png, and
 * target/screen.png for the last).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Key of the permission names, both in the request intent and in the result sent back.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    @Test
    public void start() throws Exception {
        // The host's part: the speed test measures against the stand-in server on a free loopback port.
        System.setProperty("speedtest.url", new SpeedTestServer(0).baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String function = System.getProperty("function", "");
        // An empty value or one starting with "$" counts as unset. Anything else must parse as an
        // int, or the run stops with NumberFormatException.
        if (!function.isEmpty() && !function.startsWith("$")) {
            launch.putExtra("data open function", Integer.parseInt(function));
        }
        Activity activity = start(launch);
        // 40 steps of 500 ms give 20 s of looper time. The 50 ms real sleep lets worker threads
        // such as the speed test make progress between idles.
        for (int step = 0; step < 40; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            answerDialog();
            Intent next = shadowOf(app).getNextStartedActivity();
            // In Robolectric a permission request shows up as a started activity with this action.
            // It is answered here as if the user allowed it.
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                String[] asked = next.getStringArrayExtra(NAMES);
                System.out.println("Allows: " + String.join(", ", asked));
                // Granted before the result is delivered, so permission checks made in the result
                // callback already see them.
                shadowOf(app).grantPermissions(asked);
                shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra(NAMES, asked)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
            } else if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                // Reported before leaving. The file name is the simple class name, so revisiting a
                // screen overwrites its PNG.
                report("Passes", activity, new File("target/screen-" + activity.getClass().getSimpleName() + ".png"));
                activity = start(next);
            }
        }
        report("Ends on", activity, new File("target/screen.png"));
    }

    /** Prints the activity with the texts on its screen and writes its PNG. */
    private static void report(String how, Activity activity, File png) throws Exception {
        System.out.println(how + " activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out, as setup() does.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component in the intent; an implicit intent fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Presses the positive button of a showing dialog: agree, allow, open. */
    private static void answerDialog() {
        // Only the latest dialog is looked at, once per step. Other dialog types stay unanswered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
