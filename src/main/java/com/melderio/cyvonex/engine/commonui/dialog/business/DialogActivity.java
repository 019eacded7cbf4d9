/*
 * Turns an Activity into a dialog-like screen that a tap outside its body can close. Every
 * setContentView variant lets the base class set the content, then runs setDialogStyle, which
 * reads windowCloseOnTouchOutside from the theme. When that attribute is true, a tap on the root
 * content view finishes the Activity. Each direct child consumes its own taps and is placed with
 * the gravity from getContentGravity, which subclasses may override.
 */
package com.melderio.cyvonex.engine.commonui.dialog.business;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.melderio.cyvonex.engine.commonui.superview.OldBaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogActivity extends OldBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setDialogStyle() {
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.windowCloseOnTouchOutside
        });
        // The attribute defaults to false, so themes that don't set it get no outside-tap handling
        // at all.
        boolean canTouchClose = typedArray.getBoolean(0, false);
        if (canTouchClose) {
            ViewGroup contentGroup = findViewById(android.R.id.content);
            contentGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 响应点击事件
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The empty listener on each child consumes taps inside the dialog body, so only taps
            // on the bare root reach the listener that calls finish.
            for (int i = 0; i < contentGroup.getChildCount(); i++) {
                View dialogLayout = contentGroup.getChildAt(i);
                dialogLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // 吸收点击事件，避免事件向上级View传递
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The cast expects FrameLayout params on every child of the content root; the
                // gravity from getContentGravity decides where the body sits.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
                lp.gravity = getContentGravity();
            }
        }
    }

    /**
     * Subclasses override this to move the dialog body; the default centres it.
     */
    public int getContentGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // setDialogStyle must run after the view is set, because the children it configures only
        // exist then.
        super.setContentView(layoutResID);
        setDialogStyle();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setDialogStyle();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setDialogStyle();
    }

}
