/*
 * Toast helpers that always show through the application context, so a toast does not hold the
 * calling activity. Resource ids are turned into text first, and the short length is the default.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class TKToast {
    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    /** A centred toast. */
    public static void customToast(Context context, String msg) {
        Toast t = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // Places the toast in the middle of the screen with no offset.
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }
}
