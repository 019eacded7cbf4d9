/*
 * Stand-in for the Alibaba Cloud push SDK's Xiaomi channel (a vendor device service these
 * machines lack): registering does nothing off a Xiaomi device.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    /**
     * Does nothing even on a Xiaomi device, unlike the SDK, which registers it with Xiaomi push.
     */
    public static boolean register(Context context, String appId, String appKey) {
        return false;
    }
}
