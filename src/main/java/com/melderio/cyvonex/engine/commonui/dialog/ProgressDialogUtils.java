/*
 * Keeps at most one progress dialog on screen through a static reference. Each showProgress
 * overload passes into the private four-argument one, which first closes any dialog it still
 * holds, then builds a ProgressFragment whose arguments carry either a message string or a string
 * resource id, and stores it as the current dialog. ProgressFragment reads those arguments when it
 * builds its dialog, and a nonzero resource id wins over the string. Only closeDialog clears the
 * stored reference, so a dialog the user cancels stays referenced until the next show or close.
 */
package com.melderio.cyvonex.engine.commonui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * One progress dialog at a time: a spinner with a message.
 */
public class ProgressDialogUtils {
    /**
     * The dialog shown last. It is null after closeDialog, and also when the last show was skipped
     * because the manager was null or had already saved its state.
     */
    private static ProgressFragment sDialog;

    public static void showProgress(FragmentManager manager, int msgRes) {
        // The null string is replaced by the resource text in onCreateDialog; the string overloads
        // pass 0 as the resource id, which means the string is used.
        showProgress(manager, null, msgRes, true);
    }

    public static void showProgress(FragmentManager manager, String msg) {
        showProgress(manager, msg, 0, true);
    }

    public static void showProgress(FragmentManager manager, String msg, boolean cancelable) {
        showProgress(manager, msg, 0, cancelable);
    }

    private static void showProgress(FragmentManager manager, String msg, int msgRes, boolean cancelable) {
        // Closing first keeps the one-dialog rule even when this call then returns early, so a
        // skipped show still removes the previous spinner.
        closeDialog();
        // Once state is saved, show() would fail on its fragment commit, so the request is dropped
        // instead.
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        ProgressFragment dialog = new ProgressFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putInt("msgRes", msgRes);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        dialog.show(manager, "progress");
        sDialog = dialog;
    }

    public static void closeDialog() {
        if (sDialog != null) {
            // Only a fragment still attached to a manager is dismissed. The AllowingStateLoss
            // variant lets this run even after state was saved, and the reference is dropped
            // either way.
            if (sDialog.getFragmentManager() != null) {
                sDialog.dismissAllowingStateLoss();
            }
            sDialog = null;
        }
    }

    public static class ProgressFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LinearLayout layout = new LinearLayout(requireContext());
            layout.setGravity(Gravity.CENTER);
            // These padding values are raw pixels, not dp.
            layout.setPadding(48, 48, 48, 48);
            layout.addView(new ProgressBar(requireContext()));
            String msg = requireArguments().getString("msg");
            int msgRes = requireArguments().getInt("msgRes");
            // A nonzero resource id takes precedence: msg null with msgRes set shows the resource
            // text. With no text from either, only the spinner is shown.
            if (msgRes != 0) {
                msg = getString(msgRes);
            }
            if (!TextUtils.isEmpty(msg)) {
                TextView text = new TextView(requireContext());
                text.setText(msg);
                text.setPadding(32, 0, 0, 0);
                layout.addView(text);
            }
            Dialog dialog = new Dialog(requireContext());
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
