/*
 * Small device and value checks; a device counts as a pad from 600 dp smallest width.
 */
package com.zalnotra.tools;

import android.content.Context;

public class Tools {
    /** A pad: the smallest screen width is at least 600dp. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Boolean true or the text "true". */
    public static boolean isTure(Object o) {
        // Anything but a Boolean is compared as text ignoring case, so "TRUE" is true while null
        // and 1 are false.
        return o instanceof Boolean ? (Boolean) o : "true".equalsIgnoreCase(String.valueOf(o));
    }
}
