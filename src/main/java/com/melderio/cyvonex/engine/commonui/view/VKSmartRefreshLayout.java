/*
 * Adds nothing to SmartRefreshLayout. Both constructors forward unchanged, and the two-argument
 * one is the constructor that layout inflation calls.
 */
package com.melderio.cyvonex.engine.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The app's pull-to-refresh / load-more container. */
public class VKSmartRefreshLayout extends SmartRefreshLayout {
    public VKSmartRefreshLayout(Context context) {
        super(context);
    }

    public VKSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
