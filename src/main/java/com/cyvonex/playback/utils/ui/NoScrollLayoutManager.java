/*
 * Keeps LinearLayoutManager's layout behaviour but lets vertical scrolling be switched off.
 */
package com.cyvonex.playback.utils.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoScrollLayoutManager extends LinearLayoutManager {
    /**
     * Defaults to false, so a new manager blocks vertical scrolling until setScrollEnabled(true)
     * is called.
     */
    private boolean isScrollEnabled;

    public NoScrollLayoutManager(Context context) {
        super(context);
    }

    public NoScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold: the flag and the base check, which is true only for a vertical
        // orientation; horizontal scrolling is left to the base class.
        return isScrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean isScrollEnabled){
        this.isScrollEnabled = isScrollEnabled;
    }
}
