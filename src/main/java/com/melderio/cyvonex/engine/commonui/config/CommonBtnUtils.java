package com.melderio.cyvonex.engine.commonui.config;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** Restyles dialog buttons with the configured major / secondary backgrounds and a text size in sp. */
public class CommonBtnUtils {

    public static void setDialogMajorBtn(Context context, TextView view, int textSizeSp) {
        style(view, CommonUIConfig.getBtnDialogMajor(), textSizeSp);
    }

    public static void setDialogSecondaryBtn(Context context, TextView view, int textSizeSp) {
        style(view, CommonUIConfig.getBtnDialogSecondary(), textSizeSp);
    }

    private static void style(TextView view, int background, int textSizeSp) {
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }
}
