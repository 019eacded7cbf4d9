/*
 * Debug logging gated by a static flag that starts false, so d logs nothing until setIsDebug(true)
 * is called.
 */
package com.melderio.cyvonex.engine.aiplayback.widget.utils;

import android.util.Log;

/**
 * The playback module's log, on only in debug builds.
 */
public class PBLog {
    private static boolean sIsDebug;

    public static void setIsDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (sIsDebug) {
            Log.d(tag, msg);
        }
    }
}
