/*
 * Stand-in for the Alibaba Cloud push SDK (not served by any registry). register() hands back
 * this install's device id, made once and kept; there is no push server here.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private String mDeviceId;
    private int mLogLevel = -1;

    public void setLogLevel(int level) {
        mLogLevel = level;
    }

    /**
     * Answers onSuccess at once and never onFailed; the SDK answers only after registering with
     * its server.
     */
    public void register(Context context, CommonCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("alicloud_push", Context.MODE_PRIVATE);
        mDeviceId = prefs.getString("device_id", null);
        if (mDeviceId == null) {
            mDeviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", mDeviceId).apply();
        }
        callback.onSuccess(mDeviceId);
    }

    public String getDeviceId() {
        return mDeviceId;
    }
}
