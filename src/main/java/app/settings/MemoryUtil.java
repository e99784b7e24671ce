/*
 * Divides by 1024 until the value drops below 1024 or reaches TB, then formats with one decimal in
 * the US locale.
 */
package app.settings;

import android.widget.TextView;

import java.util.Locale;

/**
 * Byte sizes as text: "12.3MB", or value and unit into two TextViews.
 */
public class MemoryUtil {

    public static String formatSize(long size) {
        String[] parts = sizeParts(size);
        return parts[0] + parts[1];
    }

    public static void setSizeText(long size, TextView valueView, TextView unitView) {
        String[] parts = sizeParts(size);
        valueView.setText(parts[0]);
        unitView.setText(parts[1]);
    }

    private static String[] sizeParts(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Bytes stay an exact integer; larger units get one decimal, e.g. 1536 gives "1.5" and
        // "KB", 500 gives "500" and "B".
        return new String[]{i == 0 ? String.valueOf(size) : String.format(Locale.US, "%.1f", value), units[i]};
    }
}
