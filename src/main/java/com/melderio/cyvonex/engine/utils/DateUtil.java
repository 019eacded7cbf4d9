package com.melderio.cyvonex.engine.utils;

import java.util.Locale;

public class DateUtil {
    /** A countdown as HH:mm:ss (hours may pass 24). */
    public static String convertMillisSecondsToTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
