/*
 * Returns what AppInfoUtil reports on whether the current process is the app's main process.
 */
package com.melderio.cyvonex.engine.push.utils;

import android.content.Context;

import com.melderio.cyvonex.engine.utils.AppInfoUtil;

public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        return AppInfoUtil.isMainProcess(context);
    }
}
