/*
 * Click listener base that drops any click arriving within 1200 ms of the last accepted click and
 * forwards the others to onNoFastClick. Every click is tracked with the analytics helper either
 * way. The last accepted time is static, so all subclasses share one window.
 */
package com.melderio.cyvonex.engine.course_detail.interfaces;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class OnFastClickListener implements View.OnClickListener {

    //上次点击时间（用户点击屏蔽
    private static long lastClickTime;

    /**
     * 判断是否快速双击
     * @return
     */
    private static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        // Only accepted clicks move the mark. Example: a click is accepted at 1000, one at 1900
        // (diff 900) is dropped and the mark stays at 1000, and one at 2300 (diff 1300) passes.
        if (0 < timeD && timeD < 1200){
            return true;
        }

        lastClickTime = time;
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if(isFastDoubleClick()) {
            //快速双击时，打点
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            onNoFastClick(v);
            //非快速点击时，打点
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 非快速点击
     * @param v
     */
    public abstract void onNoFastClick(View v);

}
