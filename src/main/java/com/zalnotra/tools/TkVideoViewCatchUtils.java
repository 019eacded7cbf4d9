/*
 * Single shared helper that detaches a view from its parent group so it can be added elsewhere. A
 * null view, or one without a ViewGroup parent, is left as is.
 */
package com.zalnotra.tools;

import android.view.View;
import android.view.ViewGroup;

public class TkVideoViewCatchUtils {
    private static final TkVideoViewCatchUtils INSTANCE = new TkVideoViewCatchUtils();

    public static TkVideoViewCatchUtils getmInstance() {
        return INSTANCE;
    }

    public void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
