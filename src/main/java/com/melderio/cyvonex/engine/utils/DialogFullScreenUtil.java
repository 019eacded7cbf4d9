/*
 * Stretches a dialog's window to fill the screen and hides the status and navigation bars in
 * sticky immersive mode.
 */
package com.melderio.cyvonex.engine.utils;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Lets a dialog cover the whole screen, system bars hidden. */
public class DialogFullScreenUtil {
    public static void setWindow(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        // A null dialog, or one without a window, is left alone.
        if (window == null) {
            return;
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // With IMMERSIVE_STICKY, a swipe shows the bars only for a moment without clearing these
        // flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
