/*
 * Activity opened when the user taps a notification delivered through the Alibaba Cloud popup
 * channel: it passes the extra map to NotificationEventDealUtil, opens the home activity when that
 * reports the click unhandled, and finishes itself either way.
 */
package com.melderio.cyvonex.engine.push.alicloud;

import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.melderio.cyvonex.engine.push.utils.NotificationEventDealUtil;

import java.util.Map;

/**
 * 辅助弹窗通道Activity类。
 */
public class PopupPushActivity extends AndroidPopupActivity {

    private static final String TAG = "PopupPushActivity";

    /**
     * 系统消息通知打开回调
     *
     * @param title   消息标题
     * @param summary 消息摘要
     * @param extMap  扩展参数
     */
    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Log.d(TAG, "onSysNoticeOpened, title: " + title + ", content: " + summary
                + ", extMap: " + extMap);
        if (!NotificationEventDealUtil.handleNotificationClick(this, extMap)) {
            NotificationEventDealUtil.startHomeActivity(this);
        }
        finish();
    }
}
