/*
 * Stand-in for the Alibaba Cloud push SDK (not served by any registry): the screen a vendor-channel
 * notification opens. It reads the notification from its intent (extras "title", "summary"; every
 * other string extra is the message's extension map) and reports it to onSysNoticeOpened.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Map<String, String> extMap = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!"title".equals(key) && !"summary".equals(key) && extras.get(key) instanceof String) {
                    extMap.put(key, extras.getString(key));
                }
            }
        }
        onSysNoticeOpened(getIntent().getStringExtra("title"), getIntent().getStringExtra("summary"), extMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
