/*
 * Shows a two-tab phone/email selector. A click on either label calls switch, which bolds the
 * chosen label, moves the one shared underline drawable under it and notifies the listener. The
 * init block inflates the layout, finds the labels, sizes the drawable and then selects the phone
 * tab. No listener has been set at that point, so that first selection notifies nobody.
 */
package com.melderio.cyvonex.engine.login.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melderio.cyvonex.engine.login.R

class LoginTypeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val phoneTextView: TextView
    private val emailTextView: TextView

    private val indicatorDrawable: Drawable?

    private var currentType: LoginType? = null
    private var onChangedListener: OnChangedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.vkg_login_study_layout_login_type, this)

        phoneTextView = findViewById(R.id.tv_login_phone)
        emailTextView = findViewById(R.id.tv_login_mail)

        phoneTextView.setOnClickListener {
            switch(LoginType.PHONE)
        }

        emailTextView.setOnClickListener {
            switch(LoginType.EMAIL)
        }


        indicatorDrawable = ContextCompat.getDrawable(context, R.drawable.vkg_login_study_shape_indicator)
        // setCompoundDrawables uses the drawable's current bounds, and these are empty until set.
        // The bounds are therefore fixed once here, at the drawable's minimum size.
        indicatorDrawable?.setBounds(0, 0, indicatorDrawable.minimumWidth, indicatorDrawable.minimumHeight)

        switch(LoginType.PHONE)
    }

    fun setOnChangedListener(listener: LoginTypeBar.OnChangedListener) {
        this.onChangedListener = listener
    }

    fun switch(loginType: LoginType) {
        // Reselecting the current tab returns early, so the listener only hears real changes.
        // currentType starts as null, so the first call from init always goes through.
        if (currentType == loginType) {
            return
        }
        currentType = loginType
        if (loginType == LoginType.EMAIL) {
            emailTextView.typeface = Typeface.DEFAULT_BOLD
            phoneTextView.typeface = Typeface.DEFAULT
            // A single drawable instance moves between the two labels. The label losing selection
            // has its drawables cleared, so only one label shows the indicator.
            phoneTextView.setCompoundDrawables(null, null, null, null)
            emailTextView.setCompoundDrawables(null, null, null, indicatorDrawable)
        } else {
            emailTextView.typeface = Typeface.DEFAULT
            phoneTextView.typeface = Typeface.DEFAULT_BOLD
            phoneTextView.setCompoundDrawables(null, null, null, indicatorDrawable)
            emailTextView.setCompoundDrawables(null, null, null, null)
        }

        onChangedListener?.onLoginTypeChanged(loginType)
    }

    interface OnChangedListener {
        fun onLoginTypeChanged(type: LoginType)
    }

    enum class LoginType {
        EMAIL, PHONE
    }
}
