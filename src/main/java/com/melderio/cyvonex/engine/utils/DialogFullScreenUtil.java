package com.melderio.cyvonex.engine.utils;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

/** Lets a dialog cover the screen like the full-screen activities: no system bars over it. */
public class DialogFullScreenUtil {

    public static void setWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
