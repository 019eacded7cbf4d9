/*
 * Converts dp to whole pixels, rounding to nearest: 10 dp at density 2.75 is 27.5 + 0.5, truncated
 * to 28.
 */
package com.zalnotra.tools;

import android.content.Context;

public class KeyBoardUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
