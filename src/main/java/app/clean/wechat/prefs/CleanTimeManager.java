/*
 * Lazily creates one shared instance whose last-clean time is read from SettingsStore preferences
 * when it is built.
 */
package app.clean.wechat.prefs;

import android.content.SharedPreferences;

import cleaner.core.base.utils.SettingsStore;

/**
 * The one store of the last WeChat junk clean time ("key_last_clean_wechat_junk_time").
 */
public class CleanTimeManager {
    public static CleanTimeManager instance;
    public SharedPreferences preferences = SettingsStore.prefs;
    /**
     * Relies on preferences being set on the line above; reads 0 when nothing was saved and is not
     * refreshed later.
     */
    public long lastCleanWechatJunkTime = preferences.getLong("key_last_clean_wechat_junk_time", 0L);
    public long cleanInterval;

    public static synchronized CleanTimeManager getInstance() {
        if (instance == null) {
            instance = new CleanTimeManager();
        }
        return instance;
    }
}
