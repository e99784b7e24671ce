package app.cache;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;
import com.pritatix.mobile.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreTaskScanTest {

    static void install(Application app, String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    // The boost screen lists the scanned apps: user apps only, not system, stopped or this app.
    @Test
    public void boostScreenListsRunningUserApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.chat", "Chat", 0);
        install(app, "com.example.maps", "Maps", 0);
        install(app, "com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        install(app, "com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        Intent intent = new Intent(app, PhoneBoostActivity.class)
                .putExtra("data open boost screen", Config.FUNCTION.PHONE_BOOST);
        PhoneBoostActivity boost = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && boost.isScanning; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> shown = new ArrayList<>();
        for (TaskInfo task : boost.taskList) {
            shown.add(task.getTitle() + " " + task.getPackageName());
        }
        assertEquals(Arrays.asList("Chat com.example.chat", "Maps com.example.maps"), shown);
        assertEquals(2, boost.rcvApp.getAdapter().getItemCount());
    }
}
