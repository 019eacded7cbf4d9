/*
 * Keeps the edit text as its own focus listener at all times. A listener passed in by a caller is
 * only stored, then called first on each focus change. After that, the parent view group's
 * activated state is set to match focus, so the parent's state-based styling follows this field.
 */
package com.melderio.cyvonex.engine.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import com.melderio.cyvonex.engine.login.R

/**
 * Edit text that marks its parent as activated while it has focus.
 */
class EditTextStudy @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyleAttr), View.OnFocusChangeListener {
    private var mOnFocusChangeListener: View.OnFocusChangeListener? = null

    init {
        super.setOnFocusChangeListener(this)
    }

    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        mOnFocusChangeListener?.onFocusChange(
            v,
            hasFocus
        )
        (v?.parent as ViewGroup).isActivated =
            hasFocus
    }

    /**
     * The caller's listener goes into the field instead of being registered directly. Because of
     * this, a caller cannot replace the wrapper, and the parent's activated state keeps updating.
     */
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {
        super.setOnFocusChangeListener(this)
        mOnFocusChangeListener = l
    }
}
