/*
 * Reads the layout direction from the context's current resource configuration, so the answer
 * follows whatever locale those resources were loaded with.
 */
package com.melderio.cyvonex.engine.commonui.utils;

import android.content.Context;
import android.view.View;

public class RTLHelper {
    /** True when the context's configuration lays out right to left. */
    public static boolean isRTL(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
