/*
 * A popup window whose whole content is one EditText, made in the constructor. setStringRes sets
 * the field's hint from a string resource id and stores the send resource id in a field.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.PopupWindow;

/** The chat input popup. */
public class InputWindowPop extends PopupWindow {
    private final EditText input;
    private int sendRes;

    public InputWindowPop(Context context) {
        super(context);
        input = new EditText(context);
        setContentView(input);
    }

    public void setStringRes(int sendRes, int hintRes) {
        this.sendRes = sendRes;
        input.setHint(hintRes);
    }
}
