/*
 * Stand-in for the Alibaba Cloud push SDK's Huawei channel (a vendor device service these
 * machines lack): registering does nothing off a Huawei device.
 */
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {
    /**
     * Does nothing even on a Huawei device, unlike the SDK, which registers it with Huawei push.
     */
    public static boolean register(Application application) {
        return false;
    }
}
