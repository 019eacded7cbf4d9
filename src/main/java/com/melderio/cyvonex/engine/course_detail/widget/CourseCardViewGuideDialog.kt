/*
 * Shows a one-time full-screen guide dialog over a given rectangle by stacking a background view
 * and an inflated guide layout in the dialog's content frame. Callers set transparentRect and then
 * call show(). show() skips display once a stored preference flag is true. onCreate builds the
 * views from the rect and registers a dismiss listener that sets that flag, so the guide appears
 * only until its first dismissal.
 */
package com.melderio.cyvonex.engine.course_detail.widget

import android.app.Dialog
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderio.cyvonex.engine.commonui.utils.RTLHelper
import com.melderio.cyvonex.engine.course_detail.R
import com.melderio.cyvonex.engine.utils.DisplayUtil
import com.melderio.cyvonex.engine.utils.SharePreUtil
import com.melderio.cyvonex.engine.utils.VLog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CourseCardViewGuideDialog(private val context: Context) :
    Dialog(context, R.style.Theme_CourseCardGuideDialog) {
    companion object {
        const val TAG = "CourseCardViewGuideDialog"
        const val KEY_SHOW_COURSE_CARD_GUIDE: String = "showCourseCardGuide"
    }

    /**
     * Must be assigned before the first show(), because onCreate reads it and an unassigned
     * lateinit throws on access.
     */
    lateinit var transparentRect: RectF

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        val guideView = View(context)
        // GuideDrawable gets the rect plus 30dp converted to pixels; this view is added first, so
        // the guide layout added later is drawn above it.
        guideView.background = GuideDrawable(transparentRect, DisplayUtil.dip2px(context, 30f))
        contentView.addView(guideView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        // Inflated with a null parent, so the explicit params below decide its size and margins.
        val guideLayout =
            LayoutInflater.from(context).inflate(
                R.layout.course_detail_course_card_guide_layout,
                null
            )
        val layoutParams =
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // The guide layout starts level with the highlighted rect's top edge. In RTL its start
        // margin is the distance from the rect's left edge to the screen's right edge; otherwise it
        // is the rect's right edge. For left 40 and right 340 that gives the screen width minus 40
        // in RTL and 340 in LTR.
        layoutParams.topMargin = transparentRect.top.toInt()
        if (RTLHelper.isRTL(context)) {
            layoutParams.marginStart =
                Math.round(context.resources.displayMetrics.widthPixels - transparentRect.left)
        } else {
            layoutParams.marginStart = transparentRect.right.toInt()
        }
        contentView.addView(guideLayout, layoutParams)
        // This lookup only works after the guide layout is added above, because the button lives
        // inside it.
        findViewById<View>(R.id.btn_guide_done).setOnClickListener {
            VLog.d(TAG, "Dismiss Button Click")
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Runs on every dismissal, not just the button, so any way of closing the guide stops it
        // from showing again.
        setOnDismissListener {
            SharePreUtil.saveBooleanData(context, KEY_SHOW_COURSE_CARD_GUIDE, true)
        }
    }

    override fun show() {
        val alreadyShow =
            SharePreUtil.getBooleanData(
                context,
                KEY_SHOW_COURSE_CARD_GUIDE,
                false
            )
        VLog.d(TAG, "alreadyShow: $alreadyShow")
        if (alreadyShow) {
            return
        }
        super.show()
    }


}
