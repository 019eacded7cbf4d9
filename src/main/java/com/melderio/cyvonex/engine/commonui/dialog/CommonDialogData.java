/*
 * A mutable holder with public fields and no logic. Fields left unset stay null, and the flags
 * stay false.
 */
package com.melderio.cyvonex.engine.commonui.dialog;

import android.view.View;

/** What CommonDialogUtils shows: texts, routes or clicks of the two buttons, and the close icon. */
public class CommonDialogData {
    public String title;
    public String content;
    public String left;
    public String right;
    public String leftRouter;
    public String rightRouter;
    public boolean canCancel;
    public boolean showClose;
    public boolean isFullWindow;
    public View.OnClickListener leftClick;
    public View.OnClickListener rightClick;
    public View.OnClickListener closeClick;
}
