/*
 * A view that holds the whiteboard page control's file id and a full-screen flag. setfull writes
 * only its first argument into that flag.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.view.View;

/** Page-number control of the whiteboard. */
public class PagesView extends View {
    public String mFileId;
    private boolean full;

    public PagesView(Context context) {
        super(context);
    }

    public void setfull(boolean zoom, boolean leftOrRight) {
        full = zoom;
    }

    public void onHidePageNumberPop() {
    }
}
