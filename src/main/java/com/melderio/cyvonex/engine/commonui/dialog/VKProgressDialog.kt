/*
 * Shows a progress dialog with the progress dialog theme. It uses a phone or tablet layout
 * depending on DeviceUtil.isPhone, loads the loading animation, and has DialogFullScreenUtil
 * adjust its window.
 */
package com.melderio.cyvonex.engine.commonui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.melderio.cyvonex.engine.commonui.R
import com.melderio.cyvonex.engine.utils.DeviceUtil
import com.melderio.cyvonex.engine.utils.DialogFullScreenUtil

class VKProgressDialog(context: Context) : Dialog(context, R.style.VKBase_Theme_Dialog_Progress) {
    private val rotateAnimation: Animation
    init {
        val tabletLayout = R.layout.common_progress_dialog
        val phoneLayout = R.layout.common_phone_progress_dialog
        // The layout is inflated with no parent, and setContentView then gives it the dialog's
        // window.
        val contentView = LayoutInflater.from(context).inflate(if (DeviceUtil.isPhone(context)) phoneLayout else tabletLayout, null)
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.common_anim_loading)
        setContentView(contentView)
        // This runs after setContentView, so it works on the window that already holds the
        // content.
        DialogFullScreenUtil.setWindow(this)
    }
}
