/*
 * One timestamp is shared by every caller, so quick taps on two different buttons also count.
 */
package com.melderio.cyvonex.engine.utils;

import android.os.SystemClock;

/** Reports a call that follows the previous one within 500 ms. */
public class QuickClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < MIN_INTERVAL_MS;
        // Updated even on a quick call, so taps 400 ms apart keep reporting true.
        lastClickTime = now;
        return fast;
    }
}
