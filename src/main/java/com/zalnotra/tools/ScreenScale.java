/*
 * Maps 1024-wide design pixels to this screen. init must run first: it records the screen's longer
 * side as the width, and the status bar height. Until then the scale is 1 and the status bar 0.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Scales design pixels (a 1024 px wide design) to this screen. */
public class ScreenScale {
    private static final int DESIGN_WIDTH = 1024;
    private static int screenWidth = DESIGN_WIDTH;
    private static int statusBarHeight;

    public static void init(Context context) {
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = Math.max(w, h);
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScaleValueByWidth(int designPx) {
        // Multiplies before dividing to keep integer precision: 10 design px on a 2340 px wide
        // screen is 23400 / 1024 = 22.
        return designPx * screenWidth / DESIGN_WIDTH;
    }

    public static int getStatusBarHeight() {
        return statusBarHeight;
    }

    /** Scales the fixed sizes of a view tree. */
    public static void scaleView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only fixed sizes are scaled; match_parent and wrap_content are negative and left
            // alone. Running this twice on one tree scales twice.
            if (lp.width > 0) lp.width = getScaleValueByWidth(lp.width);
            if (lp.height > 0) lp.height = getScaleValueByWidth(lp.height);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scaleView(((ViewGroup) view).getChildAt(i));
        }
    }
}
