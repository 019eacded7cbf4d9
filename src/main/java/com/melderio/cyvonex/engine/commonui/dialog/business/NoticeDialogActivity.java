/*
 * Shows a notice as a dialog-styled Activity opened through the router path /notice/toBook; its
 * confirm button closes it.
 */
package com.melderio.cyvonex.engine.commonui.dialog.business;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melderio.cyvonex.engine.commonui.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/notice/toBook")
public class NoticeDialogActivity extends DialogActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout through DialogActivity also turns on outside-tap closing when the
        // theme enables it.
        setContentView(R.layout.common_book_dilaog);
        findViewById(R.id.notice_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the exit transition, whether the notice closes
        // by confirm or by an outside tap.
        overridePendingTransition(0, 0);
    }
}
