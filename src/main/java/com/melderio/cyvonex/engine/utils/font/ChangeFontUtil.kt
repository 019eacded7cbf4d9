/*
 * One shared instance applies a font by walking the view tree depth first, so nested groups are
 * reached, and buttons or edit texts, being text views, are changed too.
 */
package com.melderio.cyvonex.engine.utils.font

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Sets a font family and style on a text view, or on every text view under a group. */
class ChangeFontUtil private constructor() {
    val regularType: Int = Typeface.NORMAL
    val mediumType: Int = Typeface.BOLD

    fun setViewFont(view: View?, typeName: String, style: Int) {
        // A null view or a non-text leaf matches neither branch and is left alone.
        when (view) {
            is TextView -> view.typeface = Typeface.create(typeName, style)
            is ViewGroup -> for (i in 0 until view.childCount) setViewFont(view.getChildAt(i), typeName, style)
        }
    }

    companion object {
        private val INSTANCE = ChangeFontUtil()

        @JvmStatic
        fun getInstance(): ChangeFontUtil = INSTANCE
    }
}
