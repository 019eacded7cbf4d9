/*
 * Wraps a view in a FrameLayout whose dispatchDraw calls a listener after the first full draw of
 * its children.
 */
package com.cyvonex.app.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a screen's content view and reports the first time it has been drawn.
 */
public class DispatchDrawWrapView extends FrameLayout {

    public interface DrawEndListener {
        void onDrawEnd();
    }

    private DrawEndListener listener;
    /**
     * Set on the first report and never cleared, so later redraws stay silent.
     */
    private boolean reported;

    public DispatchDrawWrapView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Calling super first means the children are already drawn when the listener runs.
        super.dispatchDraw(canvas);
        if (!reported && listener != null) {
            reported = true;
            listener.onDrawEnd();
        }
    }

    public static class Wrapper {
        /** Puts child (with its own layout params, or match-parent) into a new wrapper. */
        public static View wrap(View child, DrawEndListener listener) {
            DispatchDrawWrapView wrap = new DispatchDrawWrapView(child.getContext());
            wrap.listener = listener;
            // A wrapper draws even without a background of its own.
            wrap.setWillNotDraw(false);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // The child must not already have a parent, or addView throws. Only the width and
            // height of its params carry over.
            wrap.addView(child, params != null ? new LayoutParams(params)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return wrap;
        }
    }
}
