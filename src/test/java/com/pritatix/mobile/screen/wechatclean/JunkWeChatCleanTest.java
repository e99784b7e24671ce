/*
 * Runs the chat-app cleaning screens under Robolectric, with external storage pointed at a fresh
 * temporary folder for each test. Screens are reached in order: open builds each one from the next
 * started Intent, row reads a list row as name, size, unit and check mark, and pick checks one
 * file on a detail page and confirms it. The tests cover the not-installed path through the reward
 * page, the type adapter's check on rebinding, and a full scan, select and clean over files of
 * known sizes.
 */
package com.pritatix.mobile.screen.wechatclean;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.dialog.DialogNoInstallWeChat;
import com.pritatix.mobile.screen.wechatclean.adapter.WeChatJunkTypeListAdapter;
import com.pritatix.mobile.screen.wechatclean.bean.WeChatJunkTypeBean;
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
import java.time.Duration;

import cleaner.core.base.utils.SettingsStore;

import static com.pritatix.mobile.screen.junkfile.JunkFileCleanTest.file;
import static com.pritatix.mobile.screen.junkfile.JunkFileCleanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
public class JunkWeChatCleanTest {
    @Rule public TemporaryFolder sdcard = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStorage() {
        // Each test gets an empty storage root, so files from one test never show up in another's
        // scan.
        ShadowEnvironment.setExternalStorageDirectory(sdcard.getRoot().toPath());
    }

    /**
     * Reads the next started Intent, so screens must be opened in the order they were started; the
     * assertion fails at once if the app went elsewhere.
     */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String row(ViewGroup list, int index) {
        // Idles first so pending list updates are bound; the text is the name, "=", the size and
        // unit, then "[x]" or "[ ]" for the checkbox.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(index);
        return ((TextView) row.findViewById(R.id.tvName)).getText() + "=" + ((TextView) row.findViewById(R.id.tvSize)).getText()
                + ((TextView) row.findViewById(R.id.tvSizeType)).getText() + (((CheckBox) row.findViewById(R.id.ckItem)).isChecked() ? "[x]" : "[ ]");
    }

    /**
     * Checks every row whose name matches the file, then clicks tv_boost to confirm, which sends
     * the pick back to the scan screen's row.
     */
    private void pick(Class<? extends WeChatJunkListActivity> screen, String fileName) {
        WeChatJunkListActivity page = open(screen);
        ViewGroup list = page.findViewById(R.id.rcv_app);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (fileName.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.ckItem).performClick();
            }
        }
        page.findViewById(R.id.tv_boost).performClick();
    }

    /** Not installed: the first use goes through the reward page (no fill still leads on), then the dialog, whose button closes the page. */
    @Test
    public void withoutWeChatTheScanScreenShowsItsDialog() {
        // No package is installed in this test, so after the reward page's unlock the scan screen
        // shows the not-installed dialog and does not scan.
        WeChatJunkScanActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), Config.FUNCTION.WE_CHAT_CLEAN, false);
        open(RewardVideoPage.class).findViewById(R.id.tv_unlock).performClick();
        WeChatJunkScanActivity scan = open(WeChatJunkScanActivity.class);
        DialogNoInstallWeChat dialog = (DialogNoInstallWeChat) scan.getSupportFragmentManager().findFragmentByTag(DialogNoInstallWeChat.class.getName());
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(scan.scanning);
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        assertTrue(scan.isFinishing());
    }

    /** In the result look a row holder reused for another category takes that category's check: only junk and cache start checked. */
    @Test
    public void reusedRowTakesItsOwnCategorysCheck() {
        WeChatJunkTypeListAdapter adapter = new WeChatJunkTypeListAdapter();
        adapter.mode = 2;
        adapter.junkTypes.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_junk, 1000, R.mipmap.icon_rubbish));
        adapter.junkTypes.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_chat, 2000, R.mipmap.icon_chat));
        WeChatJunkTypeListAdapter.ItemHolder holder = (WeChatJunkTypeListAdapter.ItemHolder) adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // Rebinding the same holder from position 0 to position 1 must also move the checkbox from
        // checked to unchecked.
        adapter.onBindViewHolder(holder, 0);
        assertTrue(holder.checkBox.isChecked());
        adapter.onBindViewHolder(holder, 1);
        assertFalse(holder.checkBox.isChecked());
    }

    /** Installed: rows show their own sizes, detail pages report picks back, clean deletes exactly the picks, then the WE_CHAT_CLEAN result. */
    @Test
    public void scanShowsEachCategoryDetailPagesSelectAndCleanDeletesThem() throws Exception {
        // The stored unlock skips the reward page, and the registered package lets the scan find
        // the app.
        SettingsStore.prefs.edit().putBoolean("wechat_unlocked", true).commit();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // Sizes give the expected rows: photos 2000 + 2500 = 4500 bytes shown as 4.4KB, downloads
        // 4000 + 4500 = 8500 shown as 8.3KB, the video's 3000 as 2.9KB, and the cache's 1000 as
        // 1000B.
        File cache = file("Android/data/com.tencent.mm/cache/x.dat", 1000);
        File photoA = file("Pictures/Weixin/a.jpg", 2000);
        File photoB = file("Pictures/Weixin/b.jpg", 2500);
        File video = file("Android/data/com.tencent.mm/MicroMsg/v.mp4", 3000);
        File doc = file("Download/WeiXin/doc.pdf", 4000);
        File zip = file("Download/WeiXin/keep.zip", 4500);
        WeChatJunkScanActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), Config.FUNCTION.WE_CHAT_CLEAN, false);
        WeChatJunkScanActivity scan = open(WeChatJunkScanActivity.class);
        // Waits first for all four background scans to be disposed, then for the screen to leave
        // its scanning state and show the clean button.
        waitFor(() -> scan.wechatCleaner.downloadScan.isDisposed() && scan.wechatCleaner.cacheScan.isDisposed()
                && scan.wechatCleaner.pictureScan.isDisposed() && scan.wechatCleaner.microMsgScan.isDisposed(), Duration.ZERO);
        waitFor(() -> !scan.scanning && scan.tv_boost.getVisibility() == View.VISIBLE, Duration.ofMillis(200));
        assertEquals("缓存文件=1000B[x]", row(scan.rcv_app, 1));
        assertEquals("聊天图片=4.4KB[ ]", row(scan.rcv_app, 2));
        assertEquals("聊天视频=2.9KB[ ]", row(scan.rcv_app, 3));
        assertEquals("下载文件=8.3KB[ ]", row(scan.rcv_app, 4));

        // Opening a category and picking one file leaves that row checked with only the pick's
        // size: a.jpg's 2000 bytes show as 2.0KB and doc.pdf's 4000 as 3.9KB.
        scan.rcv_app.getChildAt(2).performClick();
        pick(WeChatJunkListActivity.class, "a.jpg");
        assertEquals("聊天图片=2.0KB[x]", row(scan.rcv_app, 2));
        scan.rcv_app.getChildAt(4).performClick();
        pick(WeChatDownFileListActivity.class, "doc.pdf");
        assertEquals("下载文件=3.9KB[x]", row(scan.rcv_app, 4));

        // Cleaning removes the checked items: the cache row, checked from the start, plus the two
        // picks, while the other three files stay.
        scan.tv_boost.performClick();
        waitFor(scan::isFinishing, Duration.ofMillis(100));
        assertFalse(cache.exists() || photoA.exists() || doc.exists());
        assertTrue(photoB.exists() && video.exists() && zip.exists());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the cleaning function's id under the "data open result
        // screen" extra.
        assertEquals(Config.FUNCTION.WE_CHAT_CLEAN.id, result.getIntExtra("data open result screen", 0));
    }
}
