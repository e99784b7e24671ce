/*
 * Thin static wrappers so callers can build strings and lists or store a single preference value
 * in one call.
 */
package app.common.util.helpers;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Small static helpers: string builders, lists and SharedPreferences writes.
 */
public class CommonUtils {

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder appendPercent(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix);
    }

    public static <T> List<T> createList() {
        return new ArrayList<>();
    }

    /**
     * Each putValue uses apply(), which updates memory at once and writes to disk in the
     * background without reporting failure.
     */
    public static void putValue(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void putValue(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putValue(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
