/*
 * Shows string resources in a fixed layout, and either button dismisses the dialog before calling
 * the listener. The ids are saved with the instance state and read back when the view is rebuilt,
 * so the texts survive rotation; the listener is not saved, so after a rebuild the buttons only
 * dismiss.
 */
package com.obnovex.customized;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** The VIP classroom's confirm dialog: a title, a message and one or two buttons. */
public class VipCommonDialog extends DialogFragment {
    private int titleRes;
    private int contentRes;
    private int cancelRes;
    private int ensureRes;
    private OnDialogListener listener;

    public interface OnDialogListener {
        void onEnsure();

        default void onCancle() {
        }
    }

    /**
     * Needed when the system recreates the fragment; all ids start at 0 here.
     */
    public VipCommonDialog() {
    }

    public VipCommonDialog(int titleRes, int contentRes, int cancelRes, int ensureRes) {
        this.titleRes = titleRes;
        this.contentRes = contentRes;
        this.cancelRes = cancelRes;
        this.ensureRes = ensureRes;
    }

    /** A message with a single button. */
    public VipCommonDialog(int contentRes, int buttonRes) {
        // titleRes and cancelRes stay 0, so the title and the cancel button are hidden.
        this.contentRes = contentRes;
        this.ensureRes = buttonRes;
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("titleRes", titleRes);
        outState.putInt("contentRes", contentRes);
        outState.putInt("cancelRes", cancelRes);
        outState.putInt("ensureRes", ensureRes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Non-null only on recreation; the saved ids then replace the fields.
        if (savedInstanceState != null) {
            titleRes = savedInstanceState.getInt("titleRes");
            contentRes = savedInstanceState.getInt("contentRes");
            cancelRes = savedInstanceState.getInt("cancelRes");
            ensureRes = savedInstanceState.getInt("ensureRes");
        }
        View v = inflater.inflate(R.layout.vip_common_dialog, container, false);
        TextView title = v.findViewById(R.id.tv_vip_dialog_title);
        TextView content = v.findViewById(R.id.tv_vip_dialog_content);
        TextView cancel = v.findViewById(R.id.tv_vip_dialog_cancel);
        TextView ensure = v.findViewById(R.id.tv_vip_dialog_ensure);
        // An id of 0 hides the title, and the same rule hides the cancel button below.
        if (titleRes != 0) title.setText(titleRes); else title.setVisibility(View.GONE);
        // The content and ensure texts have no 0 check, so both need a real string id.
        content.setText(contentRes);
        if (cancelRes != 0) cancel.setText(cancelRes); else cancel.setVisibility(View.GONE);
        ensure.setText(ensureRes);
        cancel.setOnClickListener(view -> {
            // Dismisses before the callback; onCancle is a default no-op, so a listener may
            // implement only onEnsure.
            dismiss();
            if (listener != null) listener.onCancle();
        });
        ensure.setOnClickListener(view -> {
            dismiss();
            if (listener != null) listener.onEnsure();
        });
        return v;
    }
}
