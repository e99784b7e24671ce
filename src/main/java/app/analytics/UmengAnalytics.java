/*
 * Wraps the Umeng SDK for setup and event reporting. preInit sets log output from AppConfig.debug
 * and pre-initialises the SDK with the channel id; init does the full phone-type initialisation,
 * then turns on process events and automatic page collection. onEvent reports a named event
 * stamped with a ROM description, the SDK level and the new-user flag.
 */
package app.analytics;

import cleaner.core.base.utils.PopupState;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zbcc.ads.utils.RomUtil;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

import cleaner.core.base.config.AppConfig;

public class UmengAnalytics {
    /**
     * ROM description is built on the first onEvent call and reused by every later call.
     */
    public static String deviceInfo;

    /**
     * Any Exception, whether from the ROM lookup, the new-user check or the SDK, is printed and
     * not rethrown, so a failed report never reaches the caller.
     */
    public static void onEvent(String name, Map<String, Object> params) {
        try {
            if (deviceInfo == null) {
                deviceInfo = RomUtil.getRomInfo().toString();
            }
            if (params != null) {
                // The three keys go into the caller's own map and overwrite any entries with the
                // same names.
                params.put("device", deviceInfo);
                // SDK level is sent as text, so 33 becomes "33".
                params.put("android_build", "" + Build.VERSION.SDK_INT);
                params.put("isNewUser", String.valueOf(PopupState.isNewUser()));

                // Application context from LitePal is used, so no Activity context is needed to
                // report.
                MobclickAgent.onEventObject(LitePalApplication.getContext(), name, params);
            } else {
                Map<String, Object> properties = new HashMap<>();
                properties.put("device", deviceInfo);
                properties.put("android_build", "" + Build.VERSION.SDK_INT);
                properties.put("isNewUser", String.valueOf(PopupState.isNewUser()));
                MobclickAgent.onEventObject(LitePalApplication.getContext(), name, properties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void preInit(Context context) {
        if (AppConfig.debug) {
            //开启调试日志
            UMConfigure.setLogEnabled(true);
        } else {
            UMConfigure.setLogEnabled(false);
        }
        // 预初始化SDK
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", AppConfig.channelId());
    }

    /**
     * Log output is switched on only when AppConfig.debug is true.
     */
    public static void init(Context context) {
        //开启调试日志
        if (AppConfig.debug) {
            UMConfigure.setLogEnabled(true);
        } else {
            UMConfigure.setLogEnabled(false);
        }
        // 正式初始化SDK
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", AppConfig.channelId(), UMConfigure.DEVICE_TYPE_PHONE, null);

        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
