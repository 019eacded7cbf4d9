/*
 * Defines a one-button dialog whose title, content and confirm views come from its own layout.
 * After construction, setTitle, setContentText and setPositiveButton fill them in. The window is
 * configured by DialogFullScreenUtil after the content view is attached.
 */
package com.melderio.cyvonex.engine.login.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.TextView
import com.melderio.cyvonex.engine.commonui.config.CommonBtnUtils
import com.melderio.cyvonex.engine.login.R
import com.melderio.cyvonex.engine.utils.DialogFullScreenUtil

class VKStudyDialog(context: Context) : Dialog(context, R.style.CommonDialogTheme) {
    private val titleView: TextView
    private val contentView: TextView
    private val confirmBtn: TextView

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.vkg_login_study_china_region_dialog, null)
        titleView = view.findViewById(R.id.tv_title)
        contentView = view.findViewById(R.id.tv_content)
        confirmBtn = view.findViewById(R.id.btn_confirm)
        CommonBtnUtils.setDialogMajorBtn(context, confirmBtn, 17)
        setContentView(view)

        DialogFullScreenUtil.setWindow(this)

    }

    fun setContentText(text: CharSequence) {
        contentView.text = text
    }

    fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener) {
        confirmBtn.text = text
        // A click runs the caller's listener with BUTTON_POSITIVE and then always dismisses the
        // dialog. Listeners do not need to close it themselves.
        confirmBtn.setOnClickListener {
            listener.onClick(this, DialogInterface.BUTTON_POSITIVE)
            this.dismiss()
        }
    }

    override fun setTitle(titleId: CharSequence?) {
        // The title goes to Dialog's own title as well as to the custom title view from the
        // layout.
        super.setTitle(titleId)
        titleView.text = titleId
    }
}
