/*
 * Answers process questions: whether this is the main process, and what the app's version name is.
 */
package com.melderio.cyvonex.engine.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class AppInfoUtil {

    /**
     * True when this process is the one named after the package (the main process).
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the process list can't be read, or this pid isn't in it, the answer is true, so
        // callers treat the process as main.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static String getVersionName() {
        try {
            // Relies on AppHelper.setAppContext having run. If it hasn't, the failure is caught
            // and "" is returned, as for a missing versionName.
            Context context = AppHelper.getAppContext();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
