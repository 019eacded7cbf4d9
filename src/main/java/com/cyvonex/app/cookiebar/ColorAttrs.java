/*
 * A theme-colour helper that cannot be instantiated.
 */
package com.cyvonex.app.cookiebar;

import android.content.Context;
import android.content.res.TypedArray;

final class ColorAttrs {
    private ColorAttrs() {
    }

    /** The theme's colour for attrRes, or defaultColor when the theme does not set it. */
    static int resolveColor(Context context, int attrRes, int defaultColor) {
        // Index 0 below is this attribute, the only one requested, and recycle runs in finally
        // even if getColor throws.
        TypedArray a = context.obtainStyledAttributes(new int[]{attrRes});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }
}
