/*
 * Two clickable, centred text tabs for a two-level course picker. The first shows a package
 * group's name and the second a course package's display name. Each keeps the bean it was last
 * bound to, which outside code can read but only bindData can replace, plus a position index that
 * the caller sets. Selection is driven from outside through setSelect, which changes the view's
 * selected state and its text colour together; init makes both start unselected.
 */
package com.melderio.cyvonex.engine.course.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.melderio.cyvonex.engine.course.bean.CoursePackageGroupBean
import com.melderio.cyvonex.engine.course.bean.CoursePackageMobileBean
import com.melderio.cyvonex.engine.utils.DisplayUtil

/**
 * ARGB strings handed to Color.parseColor and shared by both tab kinds, so a selected group and a
 * selected package look the same.
 */
private const val SELECTED = "#ff45C560"
private const val NORMAL = "#ff464c54"

/** First-level tab of the random course list: one group of course packages. */
class DisorderGroupView(context: Context) : AppCompatTextView(context) {
    var index: Int = 0
    var groupBean: CoursePackageGroupBean? = null
        private set

    init {
        isClickable = true
        gravity = Gravity.CENTER
        val pad = DisplayUtil.dip2px(context, 12f)
        setPadding(pad, pad / 2, pad, pad / 2)
        setSelect(false)
    }

    fun bindData(bean: CoursePackageGroupBean) {
        groupBean = bean
        text = bean.groupName
    }

    fun setSelect(select: Boolean) {
        isSelected = select
        setTextColor(Color.parseColor(if (select) SELECTED else NORMAL))
    }
}

/** Second-level tab of the random course list: one course package. */
class DisorderMobileView(context: Context) : AppCompatTextView(context) {
    var currentIndex: Int = 0
    var mobileBean: CoursePackageMobileBean? = null
        private set

    init {
        isClickable = true
        gravity = Gravity.CENTER
        val pad = DisplayUtil.dip2px(context, 10f)
        setPadding(pad, pad / 2, pad, pad / 2)
        setSelect(false)
    }

    fun bindData(bean: CoursePackageMobileBean) {
        mobileBean = bean
        text = bean.packageShowName
    }

    fun setSelect(select: Boolean) {
        isSelected = select
        setTextColor(Color.parseColor(if (select) SELECTED else NORMAL))
    }
}
