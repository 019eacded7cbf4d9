/*
 * Thin wrappers over the platform log; both upload methods write at info level under the fixed tag
 * TKLog.
 */
package com.talmeno.utils;

import android.util.Log;

/** Room log (the upload variants go to the device log here). */
public class TKLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void uploadLog(String msg) {
        Log.i("TKLog", msg);
    }

    public static void uploadLogWithLeaveRoom(String msg) {
        Log.i("TKLog", msg);
    }
}
