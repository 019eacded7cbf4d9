/*
 * Phone-number login built on LoginBaseFragment. initView sets the shared account field to phone
 * input and shows the country code, which opens the chooser and is refreshed in onResume from
 * PhoneCountryUtil. doLogin validates the input and hands the number, password or code, image code
 * and dial code to the presenter. doGetValidateCode requests an SMS code. The class is open so the
 * e-mail form can reuse the layout and override these steps.
 */
package com.melderio.cyvonex.engine.login.login

import android.text.InputType
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.melderio.cyvonex.engine.account.data.dto.CountryCodeType
import com.melderio.cyvonex.engine.account.data.dto.LoginBean
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils
import com.melderio.cyvonex.engine.login.R
import com.melderio.cyvonex.engine.login.utils.PhoneCountryUtil
import com.melderio.cyvonex.engine.utils.PatternUtil

/** Login by phone number: password, or an SMS code in access-code mode. */
open class LoginPhoneFragment : LoginBaseFragment() {
    private var countryCodeView: TextView? = null

    override fun getLayoutContentId(): Int = R.layout.vkg_login_fragment_login

    override fun initView(view: View) {
        super.initView(view)
        accountEdit?.inputType = InputType.TYPE_CLASS_PHONE
        accountEdit?.setHint(R.string.login_app_tips_please_enter_valid_mobile_number)
        countryCodeView = view.findViewById<TextView>(R.id.tv_country_code).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                ARouter.getInstance().build("/user/choose_country")
                    .withString("type", CountryCodeType.LOGIN.value).navigation(context)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so a dial code picked in the chooser shows on return.
        countryCodeView?.text = "+" + PhoneCountryUtil.getDialCode()
    }

    override fun doLogin() {
        val phone = accountEdit?.text?.toString()?.trim().orEmpty()
        // In access-code mode, the SMS code goes in the password slot of login.
        val secret = (if (getAccessCodeLogin()) validateCodeEdit else secretEdit)?.text?.toString()?.trim().orEmpty()
        when {
            // Checks run in order and show only the first failure: empty number, then non-numeric,
            // then empty secret.
            phone.isEmpty() -> ShowUtils.showToast(context, getString(R.string.login_app_tips_username_cannot_null))
            !PatternUtil.isNumeric(phone) ->
                ShowUtils.showToast(context, getString(R.string.login_app_tips_please_enter_valid_mobile_number))
            secret.isEmpty() -> ShowUtils.showToast(context, getString(secretEmptyTip()))
            else -> {
                ProgressDialogUtils.showProgress(parentFragmentManager, getString(R.string.config_loading))
                // The image-code text is null when that field is absent, and it is passed on as it
                // is.
                mPresenter.login(phone, secret, imageCodeEdit?.text?.toString()?.trim(), imgCodeKey,
                    PhoneCountryUtil.getDialCode(), getAccessCodeLogin())
            }
        }
    }

    /**
     * Shared with LoginMailFragment, so both forms word the empty-secret message the same way.
     */
    protected fun secretEmptyTip(): Int =
        if (getAccessCodeLogin()) R.string.login_app_tips_code_cannot_null else R.string.login_app_tips_password_cannot_null

    override fun doGetValidateCode() {
        val phone = accountEdit?.text?.toString()?.trim().orEmpty()
        // Refused before the countdown starts, so an invalid number never locks the send button.
        if (phone.isEmpty() || !PatternUtil.isNumeric(phone)) {
            ShowUtils.showToast(context, getString(R.string.login_app_tips_please_enter_valid_mobile_number))
            return
        }
        validateSendBtn?.setCountDownMillis(60_000L)
        validateSendBtn?.start()
        mPresenter.getSmsCode(PhoneCountryUtil.getDialCode(), phone)
    }

    override fun getTitle(isAccessCode: Boolean): CharSequence =
        getString(if (isAccessCode) R.string.login_access_code_login else R.string.login_app_sign_in_title)

    /**
     * Finishing the hosting activity means going back from the reset screen leaves login entirely.
     */
    override fun toTempPasswordResetPage(loginBean: LoginBean) {
        ARouter.getInstance().build("/user/resetpw")
            .withString("token", loginBean.token)
            .withBoolean("isResetTempPassword", true)
            .navigation(activity)
        activity?.finish()
    }
}
