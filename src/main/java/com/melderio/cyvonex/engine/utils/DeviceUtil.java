/*
 * Reports device facts: whether the device counts as a phone, feature flags the app sets at start,
 * and build values. A pad is recognised from the stored pad model list and the screen width. The
 * flags are static fields, false until their setters run.
 */
package com.melderio.cyvonex.engine.utils;

import android.content.Context;
import android.os.Build;

import com.melderio.cyvonex.engine.tasks.DeviceTypeTask;

import java.util.Arrays;

public class DeviceUtil {
    private static boolean sSupportPhoneClient;
    private static boolean sSupportAdvertising;
    private static boolean sSupportAdvertisingLaunch;

    /**
     * A device is a pad when the backend's device-type list names its model, or when its smallest
     * screen width is 600dp or more; any other device is a phone.
     */
    public static boolean isPhone(Context context) {
        String padModels = SharePreUtil.getStringData(context, DeviceTypeTask.DEVICE_TYPE_LIST, "");
        // The model must match a list entry whole and case-sensitive after a plain comma split.
        // With "X100,X200" stored, model X200 is a pad, but a stored "X100, X200" with a space
        // would not match it.
        if (StringUtil.isNotEmpty(padModels) && Arrays.asList(padModels.split(",")).contains(getSystemModel())) {
            return false;
        }
        // For example, a device at smallestScreenWidthDp 411 is a phone, while one at 800 is a pad
        // even when its model is not listed.
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static void setSupportPhoneClient(Context context, boolean support) {
        sSupportPhoneClient = support;
    }

    public static boolean isSupportPhoneClient(Context context) {
        return sSupportPhoneClient;
    }

    public static void setSupportAdvertising(Context context, boolean support) {
        sSupportAdvertising = support;
    }

    public static boolean isSupportAdvertising(Context context) {
        return sSupportAdvertising;
    }

    public static void setSupportAdvertisingLaunch(Context context, boolean support) {
        sSupportAdvertisingLaunch = support;
    }

    public static boolean isSupportAdvertisingLaunch(Context context) {
        return sSupportAdvertisingLaunch;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
