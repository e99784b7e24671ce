/*
 * Converts a Gregorian Calendar to the ICU Chinese calendar once, then spells month and day in
 * Chinese characters with a leap-month prefix.
 */
package app.common.core.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day, e.g. "冬月初四"; toString gives the text.
 */
public class LunarDate {
    public static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    public static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    public final ChineseCalendar lunar;

    public LunarDate(Calendar calendar) {
        this.lunar = new ChineseCalendar(calendar.getTime());
    }

    @Override
    public String toString() {
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        // Days 10, 20 and 30 have fixed names; others use day/10 for the prefix and day%10 for the
        // digit, e.g. 24 gives "廿" + "四".
        String dayText = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                : new String[]{"初", "十", "廿"}[day / 10] + DIGITS[day % 10 - 1];
        // ICU months are 0-based, so index 10 gives "冬".
        return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月" + dayText;
    }
}
