/*
 * Tests of JunkFileActivity over real files written to a temporary folder set as external storage.
 * Before each test, storage is pointed at that folder, the shared JunkScanner instance is reset so
 * no scan result carries over, and the static enabled flag of Butter Knife's debouncing click
 * listener is forced back to true. scan() starts the screen the way callers do and waits until the
 * adapter exists, which marks the end of the scan. row() then finds list rows by name, and the
 * tests untick some of them before cleaning.
 */
package com.pritatix.mobile.screen.junkfile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.result.ResultAcitvity;
import com.pritatix.mobile.utils.Config;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import base.core.feature.junk.JunkScanner;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
public class JunkFileCleanTest {
    @Rule public TemporaryFolder sdcard = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStorageScannerAndClicks() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(sdcard.getRoot().toPath());
        // Clears the shared scanner so a scan from an earlier test cannot supply this test's
        // results.
        JunkScanner.instance = null;
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The flag is static and a pending click from an earlier test can leave it false, which
        // would swallow this test's first click.
        clicks.setBoolean(null, true);
    }

    /**
     * Writes size zero bytes at a path under the current external storage directory, creating
     * parent folders.
     */
    public static File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Up to 1000 rounds of a 10 ms sleep plus advancing the looper by step, then asserts the
     * condition; with Duration.ZERO only tasks already due are run.
     */
    public static void waitFor(BooleanSupplier done, Duration step) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        assertTrue(done.getAsBoolean());
    }

    private JunkFileActivity scan() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JunkFileActivity.start(home, "", false, false);
        JunkFileActivity activity = Robolectric.buildActivity(JunkFileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The adapter is set only when the scan completes, so its presence means the results are
        // ready.
        waitFor(() -> activity.adapter != null, Duration.ZERO);
        return activity;
    }

    private static View row(JunkFileActivity activity, String name) {
        // Idles first so rows changed by a click or expand are redrawn before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < activity.mListView.getChildCount(); i++) {
            View row = activity.mListView.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                return row;
            }
        }
        // Fails with the missing row's name when no visible row matches.
        throw new AssertionError(name);
    }

    private static String size(View row) {
        return ((TextView) row.findViewById(R.id.tvSize)).getText() + "" + ((TextView) row.findViewById(R.id.tvSizeType)).getText();
    }

    /** The job: storage junk listed by category with sizes; clean deletes only the still-selected files, then the JUNK_FILES result. */
    @Test
    public void listsJunkByCategoryAndDeletesTheSelectedFiles() throws Exception {
        File apk = file("Download/game.apk", 1000);
        File cache = file("Android/data/com.test/cache/c.dat", 2000);
        File log = file("Documents/run.log", 500);
        File pdf = file("Download/book.pdf", 3000);
        File photo = file("Pictures/photo.jpg", 700);
        JunkFileActivity activity = scan();
        // Totals 1000 + 2000 + 500 + 3000 = 6500 bytes; 6500 / 1024 ≈ 6.35, shown as 6.3KB, and
        // the photo is not junk.
        assertEquals("6.3KB", activity.mTvTotalCache.getText() + "" + activity.mTvType.getText());
        assertEquals(View.VISIBLE, activity.mBtnCleanUp.getVisibility());
        // Below 1024 bytes the size stays in bytes, so the 1000-byte APK reads 1000B.
        assertEquals("1000B", size(row(activity, activity.getString(R.string.junk_type_apks))));
        View cacheGroup = row(activity, activity.getString(R.string.junk_type_cache));
        // The cache group holds c.dat and run.log: 2500 / 1024 ≈ 2.44, shown as 2.4KB.
        assertEquals("2.4KB", size(cacheGroup));
        View downloads = row(activity, activity.getString(R.string.junk_type_download));
        // Only book.pdf counts as a download (3000 / 1024 ≈ 2.9KB); the APK in the same folder is
        // listed under APKs.
        assertEquals("2.9KB", size(downloads));

        downloads.findViewById(R.id.ckItem).performClick();
        // Expands the cache group so its c.dat and run.log rows appear.
        activity.mListView.performItemClick(cacheGroup, 1, 1);
        row(activity, "run.log").findViewById(R.id.ckItem).performClick();
        // With one child unticked, the group's checkbox is no longer checked.
        assertFalse(((CheckBox) row(activity, activity.getString(R.string.junk_type_cache)).findViewById(R.id.ckItem)).isChecked());
        activity.mBtnCleanUp.performClick();
        // Cleaning runs off the main thread and the screen finishes when it is done, so the looper
        // is advanced in 100 ms steps.
        waitFor(activity::isFinishing, Duration.ofMillis(100));
        assertFalse(apk.exists());
        assertFalse(cache.exists());
        // Unticked files and the non-junk photo survive; only the APK and c.dat are deleted.
        assertTrue(log.exists() && pdf.exists() && photo.exists());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(Config.FUNCTION.JUNK_FILES.id, result.getIntExtra("data open result screen", 0));
    }

    /** Storage without junk: the no-junk text and no list or clean button. */
    @Test
    public void cleanStorageShowsNoJunk() throws Exception {
        file("Pictures/photo.jpg", 700);
        JunkFileActivity activity = scan();
        assertEquals(View.VISIBLE, activity.mTvNoJunk.getVisibility());
        // The list and clean button may be GONE or INVISIBLE; either way they are not shown.
        assertTrue(activity.mListView.getVisibility() != View.VISIBLE && activity.mBtnCleanUp.getVisibility() != View.VISIBLE);
        assertEquals("0B", activity.mTvTotalCache.getText() + "" + activity.mTvType.getText());
    }
}
