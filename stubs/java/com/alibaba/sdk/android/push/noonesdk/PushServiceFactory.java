/*
 * Stand-in for the Alibaba Cloud push SDK (not served by any registry): holds the one push service.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService sService;

    /**
     * Ignores context, which the SDK initialises itself with.
     */
    public static void init(Context context) {
        if (sService == null) {
            sService = new CloudPushService();
        }
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
