/*
 * Keeps push state in the private preferences file push: the Ali and FCM tokens and a bound flag.
 * Each call fetches the file through prefs, so callers share only the stored values.
 */
package com.melderio.cyvonex.engine.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push tokens and whether the current one is bound, in the preferences file "push".
 */
public class PushPrefUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    public static String getAliToken(Context context) {
        return prefs(context).getString("ali_token", "");
    }

    public static void setAliToken(Context context, String token) {
        // apply saves asynchronously; a following get already sees the new value, though the disk
        // write may lag.
        prefs(context).edit().putString("ali_token", token).apply();
    }

    public static String getFcmToken(Context context) {
        return prefs(context).getString("fcm_token", "");
    }

    public static void setFcmToken(Context context, String token) {
        prefs(context).edit().putString("fcm_token", token).apply();
    }

    public static boolean getBindResult(Context context) {
        // False until setBindResult(true) has been stored.
        return prefs(context).getBoolean("bind_result", false);
    }

    public static void setBindResult(Context context, boolean bound) {
        prefs(context).edit().putBoolean("bind_result", bound).apply();
    }
}
