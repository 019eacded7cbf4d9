/*
 * Builds the privacy-consent row: a checkbox next to text made of a prefix, a policy title and, if
 * the theme gives one, a child-privacy title. Each title can become a coloured, tappable link.
 * Theme values from LoginModule replace the default title and colour. Link targets come from
 * LoginModule.capacity, and the main policy URL is resolved through CMSContentHelper. Callers read
 * consent with isChecked and watch it with setOnCheckedChangeListener.
 */
package com.melderio.cyvonex.engine.login.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import com.melderio.cyvonex.engine.business.cms.CMSContentHelper
import com.melderio.cyvonex.engine.login.R
import com.melderio.cyvonex.engine.login.theme.LoginModule
import com.melderio.cyvonex.engine.login.utils.PrivacyClickSpan

class PrivacyBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val checkBox: CheckBox
    private val textView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.vkg_login_layout_privacy_protocol, this)
        checkBox = findViewById(R.id.checkbox)
        textView = findViewById(R.id.text)

        displayText(context)
    }

    private fun displayText(context: Context) {
        val prefix = context.getString(R.string.login_app_register_privacy_prefix)
        var privacyText = context.getString(R.string.login_app_register_privacy_highlight)
        var privacyTextColor = context.getColor(R.color.common_primary_color)
        // An empty value means no child-privacy title. Later code uses this to decide both the
        // shape of the text and whether the second link is added.
        var childPrivacyText = ""
        var text: SpannableString
        LoginModule.theme?.run {
            privacyTextColor = this.privacyColor
            // A resource id of zero or less counts as unset, so the default string stays.
            if (this.signUpPolicyTitle > 0) {
                privacyText = context.getString(this.signUpPolicyTitle)
            }
            if (this.childPrivacyTitle > 0) {
                childPrivacyText = context.getString(this.childPrivacyTitle)
            }
        }
        text = if (childPrivacyText.isEmpty()) {
            SpannableString(prefix + privacyText)
        } else {
            SpannableString(prefix + privacyText + "、" + childPrivacyText)
        }

        val readPrivacyPolicy = LoginModule.capacity.policyWeb
        val childPrivacyPolicy = LoginModule.capacity.childPrivacyWebUrl

        var policyWebUrl = CMSContentHelper.getInstance().getPrivacy(readPrivacyPolicy)

        // The main title only becomes a coloured link when the CMS lookup returns a non-empty URL.
        // Otherwise it stays plain text.
        if (!policyWebUrl.isNullOrEmpty()) {
            val privacyStart = prefix.length
            val privacyEnd = privacyStart + privacyText.length
            text.setSpan(
                PrivacyClickSpan(policyWebUrl),
                privacyStart,
                privacyEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                ForegroundColorSpan(privacyTextColor),
                privacyStart,
                privacyEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

        }

        // The child privacy part only exists in the text when its title is shown
        if (!childPrivacyPolicy.isNullOrEmpty() && childPrivacyText.isNotEmpty()) {
            // The +1 skips the one-character separator. For example, a prefix of length 10 and a
            // policy title of length 6 give a privacy span of 10 to 16, end exclusive. The child
            // span then starts at 17.
            val childPrivacyStart = prefix.length + privacyText.length + 1
            val childPrivacyEnd = childPrivacyStart + childPrivacyText.length
            text.setSpan(
                PrivacyClickSpan(childPrivacyPolicy),
                childPrivacyStart,
                childPrivacyEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                ForegroundColorSpan(privacyTextColor),
                childPrivacyStart,
                childPrivacyEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        textView.text = text
        // Click spans only receive taps when the TextView has LinkMovementMethod set.
        textView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    fun isChecked(): Boolean {
        return checkBox.isChecked
    }

    /**
     * The listener is set directly on the checkbox and replaces any earlier one.
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener)
    }
}
