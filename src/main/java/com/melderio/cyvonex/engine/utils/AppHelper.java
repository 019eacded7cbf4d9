/*
 * Keeps process-wide settings in static fields that the app sets once at start. Each getter
 * returns its default (null or false) until its setter has run. getAppSourceChannel alone reads
 * the manifest, every time it is called.
 */
package com.melderio.cyvonex.engine.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;

/**
 * Process-wide application state: the Application, the debug flag, multi-business support and the
 * source channel that the manifest's meta-data "CHANNEL" names.
 */
public class AppHelper {
    private static Application sAppContext;
    private static boolean sDebug;
    private static boolean sSupportMultiBusiness;

    public static void setAppContext(Application application) {
        // AppInfoUtil.getVersionName and DeviceTypeCallback read this, so it must be set before
        // they run.
        sAppContext = application;
    }

    public static Application getAppContext() {
        return sAppContext;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setSupportMultiBusiness(boolean support) {
        sSupportMultiBusiness = support;
    }

    public static boolean isSupportMultiBusiness() {
        return sSupportMultiBusiness;
    }

    /**
     * first: the channel name (e.g. "huawei"); second: the source channel sent to the backend,
     * never null.
     */
    public static Pair<String, String> getAppSourceChannel(Context context) {
        // Falls back to "official" when there is no meta-data, no CHANNEL entry, or the lookup
        // throws. Both members of the pair always hold the same channel.
        String channel = "official";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.getString("CHANNEL") != null) {
                channel = meta.getString("CHANNEL");
            }
        } catch (Exception e) {
            VLog.e("AppHelper", "channel: " + e.getMessage());
        }
        return new Pair<>(channel, channel);
    }
}
