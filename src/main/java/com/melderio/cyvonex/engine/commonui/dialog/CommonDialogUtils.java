/*
 * Builds and shows centred dialogs for an Activity: either a cached two-button dialog filled from
 * a CommonDialogData, or a plain dialog wrapped around a caller's view. showCommonDialog inflates
 * the layout once and stores the dialog and its title and description views in fields, which the
 * getters expose; later calls reuse that dialog. Button and close clicks run the data's own
 * listeners when they are set. Otherwise default handlers dismiss the dialog and, if a router path
 * is set, navigate through RouterProxy. The show methods and both dismissLoadingDialog methods
 * first check that the Activity is neither finishing nor destroyed.
 */
package com.melderio.cyvonex.engine.commonui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.cyvonex.engine.commonui.R;
import com.melderio.cyvonex.engine.commonui.config.CommonBtnUtils;
import com.melderio.cyvonex.engine.router.RouterProxy;
import com.melderio.cyvonex.engine.utils.DeviceUtil;
import com.melderio.cyvonex.engine.utils.DialogFullScreenUtil;
import com.melderio.cyvonex.engine.utils.VLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonDialogUtils {
    /**
     * Set by each showCommonDialog call that gets past the Activity checks; dismissLoadingDialog
     * reads it to decide whether dismissing is still allowed.
     */
    private Activity mActivity;
    /**
     * Null until the first showCommonDialog builds it, then kept and reused by every later call.
     */
    private Dialog mCommonDialog;
    private TextView mTvTitle;
    private TextView mTvDesc;


    private void setLayoutParams() {

    }

    /**
     * Fallback when the data has no leftClick: it closes the dialog first, then navigates to
     * leftRouter only if that path is non-empty, so an empty path just closes the dialog.
     */
    public void defaultClickLeftBtn(Context context, CommonDialogData dialogData) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(dialogData.leftRouter)) {
            RouterProxy.navigation(dialogData.leftRouter, context);
        }
    }

    public void defaultClickRight(Context context, CommonDialogData dialogData) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(dialogData.rightRouter)) {
            RouterProxy.navigation(dialogData.rightRouter, context);
        }
    }

    /**
     * Acts only while the cached dialog is showing; if the Activity is null, finishing or
     * destroyed, it logs and leaves the dialog as is.
     */
    public void dismissLoadingDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) {
                VLog.e("ActNetChangeUtils", "dialog已经销毁，不执行dismiss操作");
            } else {
                mCommonDialog.dismiss();
            }
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Dialog getCommonDialog() {
        return mCommonDialog;
    }

    public TextView getDescView() {
        return mTvDesc;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }



    public static Dialog showCustomDialog(Context context, View customView) {
        return showCustomDialog(context, customView, R.style.CommonDialogTheme);
    }

    /**
     * Each call creates and shows a new dialog. It returns null without showing when the context
     * is not an Activity or that Activity is finishing or destroyed, so callers must check the
     * result.
     */
    public static Dialog showCustomDialog(Context context, View customView, int style) {
        if (!(context instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) context;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(context, style);
        dialog.setContentView(customView);
        dialog.show();
        return dialog;
    }

    public void showCommonDialog(Context context, CommonDialogData dialogData) {
        showCommonDialog(context, dialogData, true);
    }

    /**
     * The views and listeners are built only when no dialog is cached. On later calls the data's
     * title, text, buttons, callbacks and canCancel are ignored, and only isFullWindow and isShow
     * take effect. With isShow false, the dialog is built or reused and returned unshown.
     */
    public Dialog showCommonDialog(Context context, CommonDialogData dialogData, boolean isShow) {
        if (!(context instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) context;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        this.mActivity = activity;
        if (mCommonDialog == null) {
            mCommonDialog = new Dialog(context, R.style.dialog_CommonDialogTheme);
            mCommonDialog.setCancelable(dialogData.canCancel);
            mCommonDialog.setCanceledOnTouchOutside(dialogData.canCancel);

            View common_base_dialog = View.inflate(context, R.layout.common_base_dialog, null);
            TextView leftBtn = common_base_dialog.findViewById(R.id.dialog_left_btn);
            TextView rightBtn = common_base_dialog.findViewById(R.id.dialog_right_btn);
            // Only non-phone devices get their buttons restyled through CommonBtnUtils; phones
            // keep the layout's styling.
            if (!DeviceUtil.isPhone(mActivity)) {
                CommonBtnUtils.setDialogMajorBtn(context, leftBtn, 24);
                CommonBtnUtils.setDialogSecondaryBtn(context, rightBtn, 24);
            }
            mTvTitle = common_base_dialog.findViewById(R.id.dialog_title);
            mTvDesc = common_base_dialog.findViewById(R.id.dialog_common_desc);
            ImageView closeView = common_base_dialog.findViewById(R.id.dialog_close);
            closeView.setVisibility(dialogData.showClose ? View.VISIBLE : View.GONE);
            // A supplied closeClick replaces the dismiss: it receives the close view and must
            // dismiss the dialog itself if needed.
            closeView.setOnClickListener(v -> {
                if (dialogData.closeClick != null) {
                    dialogData.closeClick.onClick(closeView);
                } else {
                    mCommonDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // An empty or null left label hides the left button. The right button is always shown,
            // even when its label is empty.
            if (TextUtils.isEmpty(dialogData.left)) {
                leftBtn.setVisibility(View.GONE);
            } else {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(dialogData.left);
                leftBtn.setOnClickListener(v -> {
                    if (dialogData.leftClick != null) {
                        dialogData.leftClick.onClick(v);
                    } else {
                        defaultClickLeftBtn(context, dialogData);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            rightBtn.setText(dialogData.right);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (dialogData.rightClick != null) {
                        dialogData.rightClick.onClick(v);
                    } else {
                        defaultClickRight(context, dialogData);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mTvDesc.setText(dialogData.content);
            mTvTitle.setText(dialogData.title);


            mCommonDialog.setContentView(common_base_dialog);
            Window dialogWindow = mCommonDialog.getWindow();
            // The dialog is already cached at this point, so a later call skips building and
            // returns null at the window check that follows.
            if (dialogWindow == null) {
                return null;
            }
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 设置位置在中间
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        if (mCommonDialog.getWindow() == null) {
            return null;
        }
        if (isShow) {
            // Full-screen settings are applied before every show, so this flag still takes effect
            // when the cached dialog is reused.
            if (dialogData.isFullWindow) {
                DialogFullScreenUtil.setWindow(mCommonDialog);
            }
            mCommonDialog.show();
        }
        return mCommonDialog;
    }

    /**
     * For dialogs not held by an instance, such as those from showCustomDialog. A non-Activity
     * context does nothing, and a finishing or destroyed Activity only gets a log entry.
     */
    public static void dismissLoadingDialog(Context context, Dialog dialog) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (dialog != null && dialog.isShowing()) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                VLog.e("ActNetChangeUtils", "dialog已经销毁，不执行dismiss操作");
            } else {
                dialog.dismiss();
            }
        }
    }

}
