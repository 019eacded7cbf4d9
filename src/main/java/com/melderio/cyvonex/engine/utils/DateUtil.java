/*
 * Formats and classifies times in the device's default time zone.
 */
package com.melderio.cyvonex.engine.utils;

import java.util.Calendar;

import java.util.Locale;

public class DateUtil {
    /** A countdown as HH:mm:ss (hours may pass 24). */
    public static String convertMillisSecondsToTime(long millis) {
        // Negative input counts as 0. Example: 90061000 ms is 90061 s, shown as "25:01:01".
        // Locale.US keeps the digits ASCII.
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Whether the time falls on today's date. */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Year and day of year must both match, so the same date a year earlier is not today.
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    /** 1 = morning (before 12), 2 = afternoon (12 to 18), 3 = night. */
    public static int getTimePeriodOld(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // For example, 11:59 gives 1, 12:00 gives 2 and 18:00 gives 3.
        return hour < 12 ? 1 : hour < 18 ? 2 : 3;
    }
}
