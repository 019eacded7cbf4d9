/*
 * Wraps the platform log behind a static switch that is false until setDebug(true) is called, so d
 * and i stay silent by default.
 */
package com.melderio.cyvonex.engine.utils;

import android.util.Log;

/**
 * Debug and info lines only in debug builds; warnings and errors always.
 */
public class VLog {
    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            // String.valueOf turns a null message into the text null, since the platform log
            // rejects a null message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
