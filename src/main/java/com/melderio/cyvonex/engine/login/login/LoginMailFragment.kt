/*
 * Reuses the phone login screen and flow, turning the account field into an e-mail address. The
 * country code view is hidden, e-mail validation replaces the numeric check, login sends no
 * country code, and the code request goes to getEmailCode.
 */
package com.melderio.cyvonex.engine.login.login

import android.text.InputType
import android.view.View
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils
import com.melderio.cyvonex.engine.login.R
import com.melderio.cyvonex.engine.login.widget.LoginTypeBar
import com.melderio.cyvonex.engine.utils.PatternUtil

/** Login by e-mail: password, or an e-mailed code in access-code mode. */
class LoginMailFragment : LoginPhoneFragment() {

    override fun initView(view: View) {
        // super.initView must run first, because it shows the country code view and sets phone
        // input, which the lines below then override.
        super.initView(view)
        view.findViewById<View>(R.id.tv_country_code).visibility = View.GONE
        accountEdit?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        accountEdit?.setHint(R.string.enter_register_your_mail)
        loginTypeBar.switch(LoginTypeBar.LoginType.EMAIL)
    }

    override fun doLogin() {
        val email = accountEdit?.text?.toString()?.trim().orEmpty()
        // In access-code mode the e-mailed code is sent in the password slot; otherwise the
        // password field is used.
        val secret = (if (getAccessCodeLogin()) validateCodeEdit else secretEdit)?.text?.toString()?.trim().orEmpty()
        when {
            email.isEmpty() -> ShowUtils.showToast(context, getString(R.string.enter_register_your_mail))
            !PatternUtil.isEmail(email) -> ShowUtils.showToast(context, getString(R.string.please_enter_valid_email))
            // secretEmptyTip picks the code or the password message to match the current mode.
            secret.isEmpty() -> ShowUtils.showToast(context, getString(secretEmptyTip()))
            else -> {
                ProgressDialogUtils.showProgress(parentFragmentManager, getString(R.string.config_loading))
                mPresenter.login(email, secret, imageCodeEdit?.text?.toString()?.trim(), imgCodeKey, null,
                    getAccessCodeLogin())
            }
        }
    }

    override fun doGetValidateCode() {
        val email = accountEdit?.text?.toString()?.trim().orEmpty()
        if (!PatternUtil.isEmail(email)) {
            ShowUtils.showToast(context, getString(R.string.please_enter_valid_email))
            return
        }
        // The 60-second countdown starts before the request is sent.
        validateSendBtn?.setCountDownMillis(60_000L)
        validateSendBtn?.start()
        mPresenter.getEmailCode(email)
    }
}
