/*
 * Writes the show, click and close events of a pop-up ad to the debug log under one tag; each line
 * holds the event name, the ad key and its link.
 */
package com.melderio.cyvonex.engine.advertising.config;

import android.content.Context;

import com.melderio.cyvonex.engine.utils.VLog;

/** Analytics events of the pop-up ad (logged). */
public class AdvertisingTrace {
    private static final String TAG = "AdvertisingTrace";

    public static void upPop(Context context, String link, String key) { VLog.d(TAG, "pop_show " + key + " " + link); }
    public static void clickPop(Context context, String link, String key) { VLog.d(TAG, "pop_click " + key + " " + link); }
    public static void clickFinish(Context context, String link, String key) { VLog.d(TAG, "pop_close " + key + " " + link); }
}
