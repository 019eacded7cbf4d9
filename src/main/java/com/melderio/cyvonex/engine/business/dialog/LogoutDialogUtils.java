/*
 * Builds and shows a two-button dialog; only the positive button acts, routing to /user/logout
 * with no extras, and the negative one just closes the dialog.
 */
package com.melderio.cyvonex.engine.business.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.melderio.cyvonex.engine.business.R;
import com.melderio.cyvonex.engine.router.RouterFactory;
import com.melderio.cyvonex.engine.router.RouterProxy;

/** Asks whether to log out (a screen with nothing to go back to); confirming opens /user/logout. */
public class LogoutDialogUtils {

    public static void showDialog(Context context) {
        // The AppCompat builder needs a context with an AppCompat theme, such as an activity.
        new AlertDialog.Builder(context)
                .setTitle(R.string.config_logout_tips)
                .setPositiveButton(R.string.config_logout_sure,
                        (dialog, which) -> RouterProxy.navigation(RouterFactory.createRouter("/user/logout", null), context))
                .setNegativeButton(R.string.config_logout_cancel, null)
                .show();
    }
}
