/*
 * Runs block straight away unless the stored preference asks for the phone-number tip. In that
 * case block waits behind a one-button dialog and runs when that button is tapped.
 */
package com.melderio.cyvonex.engine.course_detail.utils

import android.content.Context
import com.melderio.cyvonex.engine.account.UserInfoPreferences
import com.melderio.cyvonex.engine.commonui.dialog.CommonDialogData
import com.melderio.cyvonex.engine.commonui.dialog.CommonDialogUtils
import com.melderio.cyvonex.engine.course_detail.R

/** Before entering a class: if the account is told to change its phone number, say so first. */
object ModifyTipsHelper {
    @JvmStatic
    fun showModifyStatus(context: Context, block: () -> Unit) {
        if (!UserInfoPreferences.getShowModifyTip(context)) {
            block()
            return
        }
        val utils = CommonDialogUtils()
        val data = CommonDialogData()
        data.title = context.getString(R.string.course_modify_phone_title)
        data.content = context.getString(R.string.course_modify_phone_content)
        data.right = context.getString(R.string.course_ok)
        data.rightClick = android.view.View.OnClickListener {
            utils.dismissLoadingDialog()
            block()
        }
        // If the dialog cannot be shown, block still runs at once, so a failed dialog does not
        // hold back the caller's action.
        if (utils.showCommonDialog(context, data, true) == null) block()
    }
}
