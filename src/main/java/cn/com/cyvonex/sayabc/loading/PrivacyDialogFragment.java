/*
 * Shows a non-cancelable AlertDialog built from dialog_privacy, with an agree button and a
 * disagree button. Each button dismisses the dialog and then calls the listener, and only agree
 * writes true under "privacy_agree".
 */
package cn.com.cyvonex.sayabc.loading;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.com.cyvonex.sayabc.R;

import com.melderio.cyvonex.engine.utils.SharePreUtil;

/**
 * The privacy consent asked on a first start. Agreeing is remembered in "privacy_agree"; the
 * listener hears the answer. It cannot be dismissed without an answer.
 */
public class PrivacyDialogFragment extends DialogFragment {
    private Listener mListener;

    public interface Listener {
        void onAgree();

        void onDisagree();
    }

    /** For re-creation by the system; the screen asks again with a new dialog. */
    public PrivacyDialogFragment() {
    }

    public PrivacyDialogFragment(Listener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        // A null listener means the system re-created this instance, so it dismisses at once but
        // still returns a dialog, because onCreateDialog must not return null.
        if (mListener == null) {
            dismissAllowingStateLoss();
        }
        View content = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        content.findViewById(R.id.privacy_agree).setOnClickListener(v -> {
            // Stored before the callback runs, so onAgree can already read the saved consent.
            SharePreUtil.saveBooleanData(requireContext(), "privacy_agree", true);
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onAgree();
            }
        });
        content.findViewById(R.id.privacy_disagree).setOnClickListener(v -> {
            // Disagreeing leaves "privacy_agree" untouched.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onDisagree();
            }
        });
        return new AlertDialog.Builder(requireContext()).setView(content).create();
    }
}
