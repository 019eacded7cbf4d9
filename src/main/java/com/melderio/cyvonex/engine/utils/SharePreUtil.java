/*
 * Each getter and setter opens the same private preferences file and reads or writes one typed
 * value; a getter returns the default when the key is absent.
 */
package com.melderio.cyvonex.engine.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general settings, in the preferences file "share_data".
 */
public class SharePreUtil {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app, and the system caches the
        // instance per name, so repeated calls share one object.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get right
        // after sees the new value; putString with null removes the key.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntData(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void saveIntData(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLongData(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void saveLongData(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
