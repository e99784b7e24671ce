/*
 * Reads and writes app settings in the default SharedPreferences. These settings are the Selbe Ra
 * success flags, first-open and last-use records for each function, package lists stored as Gson
 * JSON, and other flags and times. Every other method uses the static prefs, so initPrefs must run
 * first or those calls throw NullPointerException. Writes go through apply() or
 * CommonUtils.putValue, and several flag methods are synchronized on the class.
 */
package cleaner.core.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import app.common.util.helpers.CommonUtils;

import com.google.gson.Gson;
import com.pritatix.mobile.model.LstPkgNameTaskInfo;
import com.pritatix.mobile.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class SettingsStore {

    /**
     * Null until initPrefs runs, and shared by all callers.
     */
    public static SharedPreferences prefs;
    /**
     * Set by initPrefs, but the list methods below each build their own Gson.
     */
    public static Gson gson;

    /**
     * Writes "show_clean_ram_success", a different key from the "clean_ram_success" read by
     * isSelbeRaSuccess; setSelbeRaSuccess writes that one.
     */
    public static synchronized void setShowSelbeRaSuccess(boolean showSelbeRaSuccess) {
        prefs.edit().putBoolean("show_clean_ram_success", showSelbeRaSuccess).apply();
    }

    public static synchronized boolean isSelbeRaSuccess() {
        return prefs.getBoolean("clean_ram_success", false);
    }

    public static synchronized void setClickSelbeRaSuccess(boolean value) {
        prefs.edit().putBoolean("click_clean_ram_success", value).apply();
    }

    public static synchronized boolean isClickSelbeRaSuccess() {
        return prefs.getBoolean("click_clean_ram_success", false);
    }

    /**
     * Returns 0 when no time has been stored.
     */
    public static long getShowSelbeRaTime() {
        return prefs.getLong("show_clean_ram_time", 0);
    }


    public static synchronized boolean isShowSelbeRaSuccess() {
        return prefs.getBoolean("show_clean_ram_success", false);
    }

    /**
     * Each function gets its own key, made from the text "first open function" plus the function's
     * id. The flag reads true until markFunctionOpened stores false under that same key.
     */
    public static boolean isFirstOpenFunction(Config.FUNCTION function) {
        return prefs.getBoolean(CommonUtils.create("first open function").append(function.id).toString(), true);
    }

    public static void markFunctionOpened(Config.FUNCTION function) {
        prefs.edit().putBoolean(CommonUtils.create("first open function").append(function.id).toString(), false).apply();
    }

    public static synchronized void setSelbeRaSuccess(boolean value) {
        prefs.edit().putBoolean("clean_ram_success", value).apply();
    }

    public static synchronized boolean isCloseSelbeRaSuccess() {
        return prefs.getBoolean("close_clean_ram_success", false);
    }

    public static synchronized void setCloseSelbeRaSuccess(boolean value) {
        prefs.edit().putBoolean("close_clean_ram_success", value).apply();
    }

    public static boolean isWechatUnlocked() {
        return prefs.getBoolean("wechat_unlocked", false);
    }

    public static boolean isAskPhoneState() {
        return prefs.getBoolean("ask_phone_state", false);
    }

    /**
     * Gson returns null for an empty string, so when nothing is saved this returns a new empty
     * list. Otherwise it returns the list held by the parsed LstPkgNameTaskInfo.
     */
    public static List<String> getVirusApps() {
        List<String> lstPkgNames = new ArrayList<>();
        String taskInfoStr = prefs.getString("list app while virus", "");
        LstPkgNameTaskInfo lstPkgNameVirusScanInfo = new Gson().fromJson(taskInfoStr, LstPkgNameTaskInfo.class);
        if (lstPkgNameVirusScanInfo != null) {
            lstPkgNames = lstPkgNameVirusScanInfo.getLst();
        }
        return lstPkgNames;
    }

    public static void setVirusApps(List<String> lstApps) {
        // Wraps the list in LstPkgNameTaskInfo, so getVirusApps can parse the JSON back into the
        // same type.
        LstPkgNameTaskInfo virusScanInfo = new LstPkgNameTaskInfo(lstApps);
        String lstQuickClickInfoStr = new Gson().toJson(virusScanInfo);
        CommonUtils.putValue(prefs, "list app while virus", lstQuickClickInfoStr);
    }

    public static long getLastUsedTime(Config.FUNCTION function) {
        // A function with no recorded use returns 0. The difference from now is then the whole
        // current time, so both five-minute checks below return true.
        return prefs.getLong(CommonUtils.create("last time used function").append(function.id).toString(), 0);
    }

    /** Records now as the function's last use, under the key getLastUsedTime reads. */
    public static void setLastUsedTime(Config.FUNCTION function) {
        CommonUtils.putValue(prefs, CommonUtils.create("last time used function").append(function.id).toString(), System.currentTimeMillis());
    }

    // True when the function was last used more than five minutes ago.
    public static boolean isFunctionLongUnused(Config.FUNCTION function) {
        // MINUTE_IN_MILLIS * 5 is 300000 ms, so a use 200000 ms ago gives false and one 400000 ms
        // ago gives true.
        return System.currentTimeMillis() - getLastUsedTime(function) > DateUtils.MINUTE_IN_MILLIS * 5;
    }

    /**
     * Applies the same five-minute test to the same last-use time as isFunctionLongUnused.
     */
    public static boolean isFunctionReusePeriodOver(Config.FUNCTION function) {
        return System.currentTimeMillis() - getLastUsedTime(function) > DateUtils.MINUTE_IN_MILLIS * 5;
    }

    public static boolean isPrivacyAgreed() {
        return prefs.getBoolean("agree_privacy", false);
    }

    public static boolean isFirstActivate() {
        // Defaults to true until setFirstActivate stores false, and isSplashAdFirst follows the
        // same pattern.
        return prefs.getBoolean("first_activate", true);
    }

    public static void setFirstActivate(boolean value) {
        CommonUtils.putValue(prefs, "first_activate", value);
    }

    public static boolean isSplashAdFirst() {
        return prefs.getBoolean("splash_ad_first", true);
    }

    public static void setSplashAdFirst(boolean value) {
        CommonUtils.putValue(prefs, "splash_ad_first", value);
    }

    public static boolean isWidgetEnabled() {
        return prefs.getBoolean("widget_state_enable", false);
    }

    public static boolean isHomeWidgetEnabled() {
        return prefs.getBoolean("widget_state_home", false);
    }

    public static void setHomeWidgetEnabled(boolean value) {
        CommonUtils.putValue(prefs, "widget_state_home", value);
    }

    public static void setInstallTime(long timeInstall) {
        CommonUtils.putValue(prefs, "time install app", timeInstall);
    }

    public static long getInstallTime() {
        return prefs.getLong("time install app", 0);
    }

    /**
     * Binds prefs to the context's default preference file, and this must happen before any read
     * or write here.
     */
    public static void initPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
    }

    public static void setPhoneBoostAlarmTime(long value) {
        CommonUtils.putValue(prefs, "time alarm phone boost", value);
    }

    /**
     * Lets callers write a boolean under any key they choose; getBooleanPref reads it back and
     * defaults to false.
     */
    public static void setBooleanPref(String key, boolean value) {
        CommonUtils.putValue(prefs, key, value);
    }

    public static boolean isCleanNotificationOn() {
        return prefs.getBoolean("turn on clean notification", false);
    }

    public static boolean getBooleanPref(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Parses the "list app skip" key the same way getVirusApps does, giving an empty list when
     * nothing is stored.
     */
    public static List<String> getSkipApps() {
        List<String> lstPkgNames = new ArrayList<>();
        String taskInfoStr = prefs.getString("list app skip", "");
        LstPkgNameTaskInfo lstPkgNameSkipInfo = new Gson().fromJson(taskInfoStr, LstPkgNameTaskInfo.class);
        if (lstPkgNameSkipInfo != null) {
            lstPkgNames = lstPkgNameSkipInfo.getLst();
        }
        return lstPkgNames;
    }

    /**
     * Uses the same JSON parse on the "list app clean notification" key, so an empty store gives
     * an empty list.
     */
    public static List<String> getCleanNotificationApps() {
        List<String> lstPkgNames = new ArrayList<>();
        String taskInfoStr = prefs.getString("list app clean notification", "");
        LstPkgNameTaskInfo lstPkgNameClearNotificationInfo = new Gson().fromJson(taskInfoStr, LstPkgNameTaskInfo.class);
        if (lstPkgNameClearNotificationInfo != null) {
            lstPkgNames = lstPkgNameClearNotificationInfo.getLst();
        }
        return lstPkgNames;
    }

    /**
     * Uses the same JSON parse on the "list app game boost" key, with an empty list when that key
     * is unset.
     */
    public static List<String> getGameBoostApps() {
        List<String> lstPkgNames = new ArrayList<>();
        String taskInfoStr = prefs.getString("list app game boost", "");
        LstPkgNameTaskInfo lstPkgNameBoostInfo = new Gson().fromJson(taskInfoStr, LstPkgNameTaskInfo.class);
        if (lstPkgNameBoostInfo != null) {
            lstPkgNames = lstPkgNameBoostInfo.getLst();
        }
        return lstPkgNames;
    }
}
