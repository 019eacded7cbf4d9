/*
 * Shows a two-button AlertDialog built from plain strings, passing the listeners straight to the
 * builder.
 */
package u6;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHelper {
    /** A message with two buttons; does nothing when the activity is finishing. */
    public static void showDialog(Activity activity, String message,
                                  String positiveText, DialogInterface.OnClickListener positive,
                                  String negativeText, DialogInterface.OnClickListener negative,
                                  DialogInterface.OnDismissListener onDismiss) {
        // When this returns early no dialog exists, so none of the listeners, onDismiss included,
        // is ever called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .setOnDismissListener(onDismiss)
                .show();
    }
}
