/*
 * Lists the app's functions as an enum. Each constant carries the string and icon resources for
 * its tile and, where it has one, for its prompt dialog. Fixed arrays choose which functions
 * appear in the home, main and extra lists, in the reminder dialog and under the home highlight.
 * getFunctionById maps a stored id back to its constant.
 */
package com.pritatix.mobile.utils;

import com.pritatix.mobile.R;

/** The app's functions (screens switch on ordinal(); id is ordinal() + 1) and their lists. */
public class Config {

    /**
     * Constructor order: id, title string, tile icon, then dialog title, detail and button
     * resources.
     */
    public enum FUNCTION {
        JUNK_FILES(1, R.string.function_junk_files, R.mipmap.ic_function_junk, R.string.function_dialog_junk_title, R.string.function_dialog_junk_detail, R.string.function_dialog_junk_btn),
        CPU_COOLER(2, R.string.function_cpu_cooler, R.mipmap.ic_function_cooler, R.string.function_dialog_cooler_title, R.string.function_dialog_cooler_detail, R.string.function_dialog_cooler_btn),
        PHONE_BOOST(3, R.string.function_phone_boost, R.mipmap.ic_function_boost, R.string.function_dialog_boost_title, R.string.function_dialog_boost_detail, R.string.function_dialog_boost_btn),
        /**
         * Zero in the three dialog slots marks a function with no dialog text. Zero is not a valid
         * resource id, so code showing a dialog must check before passing these on.
         */
        ANTIVIRUS(4, R.string.function_antivirus, R.mipmap.ic_function_other, 0, 0, 0),
        POWER_SAVING(5, R.string.function_power_saving, R.mipmap.ic_function_power, R.string.function_dialog_power_title, R.string.function_dialog_power_detail, R.string.function_dialog_power_btn),
        GAME_BOOST(6, R.string.function_game_boost, R.mipmap.ic_function_other, 0, 0, 0),
        APP_LOCK(7, R.string.function_app_lock, R.mipmap.ic_function_other, 0, 0, 0),
        SMART_CHARGE(8, R.string.function_smart_charge, R.mipmap.ic_function_other, 0, 0, 0),
        DEEP_CLEAN(9, R.string.function_deep_clean, R.mipmap.ic_function_other, 0, 0, 0),
        APP_MANAGER(10, R.string.function_app_manager, R.mipmap.ic_function_other, 0, 0, 0),
        GAME_ASSISTANT(11, R.string.function_game_boost, R.mipmap.ic_function_other, 0, 0, 0),
        NOTIFICATION_MANAGER(12, R.string.function_notification_manager, R.mipmap.ic_function_other, 0, 0, 0),
        WIFI_SPEED(13, R.string.function_wifi_speed, R.mipmap.ic_function_other, R.string.function_dialog_wifi_title, R.string.function_dialog_wifi_detail, R.string.function_dialog_wifi_btn),
        NET_DETECTION(14, R.string.function_net_detection, R.mipmap.ic_function_other, 0, 0, 0),
        NET_SURVERY_SPEED(15, R.string.function_net_speed, R.mipmap.ic_function_other, 0, 0, 0),
        /**
         * WE_CHAT_CLEAN has no dialog text but has its own icon, unlike the other dialog-less
         * functions, which share ic_function_other.
         */
        WE_CHAT_CLEAN(16, R.string.function_we_chat_clean, R.mipmap.ic_function_wechat, 0, 0, 0);

        public final int id;
        public final int title;
        public final int icon;
        /**
         * The one field not passed in, so every function has the same dialog background.
         */
        public final int dialogBg = R.drawable.bg_function_dialog;
        public final int dialogTitle;
        public final int dialogDetail;
        public final int dialogBtn;

        FUNCTION(int id, int title, int icon, int dialogTitle, int dialogDetail, int dialogBtn) {
            this.id = id;
            this.title = title;
            this.icon = icon;
            this.dialogTitle = dialogTitle;
            this.dialogDetail = dialogDetail;
            this.dialogBtn = dialogBtn;
        }
    }

    /**
     * Has a single constant.
     */
    public enum TYPE_DISPLAY_ADAPTER {
        HORIZOLTAL
    }

    /**
     * The order here is the order the home screen gets; WE_CHAT_CLEAN comes first.
     */
    public static final FUNCTION[] HOME_FUNCTIONS = {FUNCTION.WE_CHAT_CLEAN, FUNCTION.JUNK_FILES, FUNCTION.PHONE_BOOST, FUNCTION.POWER_SAVING};

    public static final FUNCTION[] MAIN_FUNCTIONS = {FUNCTION.JUNK_FILES, FUNCTION.PHONE_BOOST, FUNCTION.CPU_COOLER, FUNCTION.POWER_SAVING};

    /**
     * WE_CHAT_CLEAN is in both this list and HOME_FUNCTIONS.
     */
    public static final FUNCTION[] EXTRA_FUNCTIONS = {FUNCTION.ANTIVIRUS, FUNCTION.GAME_BOOST, FUNCTION.APP_LOCK, FUNCTION.SMART_CHARGE,
            FUNCTION.APP_MANAGER, FUNCTION.NOTIFICATION_MANAGER, FUNCTION.WIFI_SPEED, FUNCTION.WE_CHAT_CLEAN};

    /** Functions the back-press reminder dialog may offer, first long-unused one wins. */
    public static final FUNCTION[] REMIND_FUNCTIONS = {FUNCTION.PHONE_BOOST, FUNCTION.JUNK_FILES, FUNCTION.CPU_COOLER, FUNCTION.POWER_SAVING, FUNCTION.WIFI_SPEED};

    /** Functions the home highlight hand may point at, first long-unused one wins. */
    public static final FUNCTION[] FUNCTION_PRIORITY = {FUNCTION.WIFI_SPEED, FUNCTION.PHONE_BOOST, FUNCTION.JUNK_FILES, FUNCTION.POWER_SAVING, FUNCTION.WE_CHAT_CLEAN};

    /**
     * Scans values() in declaration order and returns the first match. For example, 16 gives
     * WE_CHAT_CLEAN, while 0 or 17 match nothing and give null, so callers must check the result.
     */
    public static FUNCTION getFunctionById(int id) {
        for (FUNCTION function : FUNCTION.values()) {
            if (function.id == id) {
                return function;
            }
        }
        return null;
    }
}
