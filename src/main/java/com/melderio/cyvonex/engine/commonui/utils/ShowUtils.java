/*
 * Toast helpers that skip a null context or an empty message, plus a click debounce whose
 * timestamp is static and therefore shared by every caller in the process.
 */
package com.melderio.cyvonex.engine.commonui.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

public class ShowUtils {
    private static long sLastClickTime;

    public static void showToast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            // The resolved text then goes through the same empty-message check as the string
            // overload.
            showToast(context, context.getString(resId));
        }
    }

    /** True for a click within 500 ms of the last one that was let through. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Only clicks that are let through move the window. Taps at 0, 300 and 600 ms return
        // false, true, false, because 600 is measured from 0.
        if (now - sLastClickTime < 500) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
