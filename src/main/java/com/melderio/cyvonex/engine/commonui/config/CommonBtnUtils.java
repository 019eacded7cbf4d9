/*
 * Both methods build a fresh GradientDrawable per call from the primary colour read at that
 * moment. A button styled before setAppPrimaryColor keeps the default black.
 */
package com.melderio.cyvonex.engine.commonui.config;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.melderio.cyvonex.engine.utils.DisplayUtil;

/** Dialog buttons in the app's primary colour: major filled, secondary outlined; textSize in sp. */
public class CommonBtnUtils {
    public static void setDialogMajorBtn(Context context, TextView view, int textSize) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(CommonUIConfig.getAppPrimaryColor());
        // Corner radius and stroke are given in dp and converted to pixels for the caller's
        // display.
        bg.setCornerRadius(DisplayUtil.dip2px(context, 24));
        view.setBackground(bg);
        view.setTextColor(0xFFFFFFFF);
        // textSize is read as sp, so it follows the user's font-size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public static void setDialogSecondaryBtn(Context context, TextView view, int textSize) {
        GradientDrawable bg = new GradientDrawable();
        // The outlined drawable is given no fill colour, so only the 1dp stroke in the primary
        // colour is drawn.
        bg.setStroke(DisplayUtil.dip2px(context, 1), CommonUIConfig.getAppPrimaryColor());
        bg.setCornerRadius(DisplayUtil.dip2px(context, 24));
        view.setBackground(bg);
        view.setTextColor(CommonUIConfig.getAppPrimaryColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
}
