/*
 * Converts between dp, sp and pixels using the current display density, and reads the screen size,
 * the status bar height and a view's unconstrained width. Every method reads the given context's
 * resources afresh, so results follow configuration changes such as rotation.
 */
package com.melderio.cyvonex.engine.utils;

import android.content.Context;
import android.view.View;

public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding in reverse: 28 px at density 2.75 is 10.18, which rounds to 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** The status bar height in px (0 when the system names none). */
    public static int getStatusBarSize(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Hook for scaling the density to the design height; the screens here keep the system density. */
    public static void adaptDensityForDefaultHeight(android.app.Activity activity) {
    }

    /** The width the view wants, measured without constraints (it may not be laid out yet). */
    public static int getMeasureWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
