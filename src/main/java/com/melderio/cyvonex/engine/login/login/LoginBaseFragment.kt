/*
 * Runs a login screen whose subclasses supply the login call, the code request, the titles and the
 * temporary-password page. initView binds the views, registers this fragment as click, text, check
 * and type-bar listener, and picks password or code mode from LoginModule.capacity. Every edit or
 * check change runs checkLoginEnable, which enables the login button only when the current mode's
 * fields, the image code (while imgCodeKey is set) and the privacy box are all filled in. The
 * presenter answers through the ToView callbacks: failures may fetch a new image code, and success
 * broadcasts the sign-in, then routes to adding a child, resetting a temporary password, or a
 * children lookup that ends on the child list or home.
 */
package com.melderio.cyvonex.engine.login.login

import com.alibaba.android.arouter.launcher.ARouter
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.account.data.dto.ImageCodeBean
import com.melderio.cyvonex.engine.account.data.dto.LoginBean
import com.melderio.cyvonex.engine.base.mvp.MVPBaseFragment
import com.melderio.cyvonex.engine.business.bean.StudentList
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils
import com.melderio.cyvonex.engine.commonui.view.CountDownTextView
import com.melderio.cyvonex.engine.login.R
import com.melderio.cyvonex.engine.login.theme.LoginModule
import com.melderio.cyvonex.engine.login.widget.LoginTypeBar
import com.melderio.cyvonex.engine.login.widget.PrivacyBar
import com.melderio.cyvonex.engine.utils.BitmapUtil
import com.melderio.cyvonex.engine.utils.StringUtil
import com.melderio.cyvonex.engine.utils.VLog

/**
 * 邮件登录和电话登录的基类
 */

abstract class LoginBaseFragment : MVPBaseFragment<LoginContract.ToView, LoginPresenter>(),
                                   LoginContract.ToView,
                                   View.OnClickListener, LoginTypeBar.OnChangedListener, TextWatcher,
                                   CompoundButton.OnCheckedChangeListener,View.OnFocusChangeListener {

    companion object {
        const val TAG = "LoginBaseFragment"
    }

    /**
     * Bound to the main looper, so the delayed image-code drawing in getImageCodeSuccess runs on
     * the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    lateinit var loginTypeBar: LoginTypeBar
    private lateinit var pwdLoginContainer:ViewGroup
    private lateinit var secretContainer:ViewGroup
    private lateinit var validateCodeContainer:ViewGroup
    var accountEdit: EditText? = null
    private var titleView:TextView? = null
    var secretEdit: EditText? = null
    private lateinit var secretSwitchView:CheckBox
    var validateCodeEdit: EditText? = null
    var validateSendBtn: CountDownTextView? = null
    private lateinit var loginBtn: Button
    private lateinit var pwdLoginBtn: TextView
    private lateinit var codeImage: ImageView
    /**
     * Set by getImageCodeSuccess; while it is non-empty, checkLoginEnable also requires a
     * non-blank image code.
     */
    var imgCodeKey: String? = null
    private lateinit var imageCodeContainer: ViewGroup
    var imageCodeEdit: EditText? = null
    lateinit var forgetPwdBtn: TextView
    lateinit var accessCodeBtn: TextView
    lateinit var privacyBar: PrivacyBar
    /**
     * False means password mode, true means verification-code mode; only toAccessCode and
     * toPassword change it.
     */
    private var accessCodeLogin = false

    /**
     * Called from onClick after the keyboard is hidden; the button is only enabled once
     * checkLoginEnable has passed.
     */
    abstract fun doLogin()
    abstract fun doGetValidateCode()
    /**
     * Used for both the page title and the login button text, so both always show the same mode.
     */
    abstract fun getTitle(isAccessCode: Boolean):CharSequence
    /**
     * Reached from businessSuccess when the returned bean has isTempPassword set.
     */
    abstract fun toTempPasswordResetPage(loginBean: LoginBean)

    override fun initView(view: View) {
        // Chooses the mail or phone register screen each time it is clicked, from
        // isEmailDefaultSignUp.
        view.findViewById<Button>(R.id.tv_sign_up_btn).apply {
            setOnClickListener {
                if (LoginModule.capacity.isEmailDefaultSignUp) {
                    findNavController().navigate(R.id.action_global_register_mail_fragment)
                } else {
                    findNavController().navigate(R.id.action_global_register_phone_fragment)
                }
            }
        }

        titleView = view.findViewById(R.id.tv_title)
        loginTypeBar = view.findViewById(R.id.login_type_bar)
        loginTypeBar.setOnChangedListener(this)

        accountEdit = view.findViewById(R.id.et_account)
        accountEdit?.onFocusChangeListener = this
        accountEdit?.addTextChangedListener(this)

        secretContainer = view.findViewById(R.id.password_container)
        secretEdit = view.findViewById(R.id.et_pass)
        secretEdit?.onFocusChangeListener = this
        secretEdit?.addTextChangedListener(this)
        secretSwitchView = view.findViewById(R.id.cb_show)
        // Toggles between visible and masked password input, then moves the cursor to the end,
        // because changing inputType can leave the cursor at the start.
        secretSwitchView.setOnCheckedChangeListener { buttonView, isChecked ->
            secretEdit?.apply {
                inputType = if (isChecked) {
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                setSelection(text.length)
            }
        }
        // Starts with the password masked.
        secretSwitchView.isChecked = false

        validateCodeContainer = view.findViewById(R.id.validate_code_container)
        validateCodeEdit = view.findViewById(R.id.et_validate_code)
        validateCodeEdit?.onFocusChangeListener = this
        validateCodeEdit?.addTextChangedListener(this)
        validateSendBtn = view.findViewById(R.id.validate_code_send)
        validateSendBtn?.setOnClickListener(this)

        imageCodeContainer = view.findViewById(R.id.image_code_container)
        imageCodeEdit = view.findViewById(R.id.et_image_code)
        imageCodeEdit?.addTextChangedListener(this)
        // Both the container and the image inside it fetch a new image code when tapped.
        view.findViewById<ViewGroup>(R.id.code_image_container)?.setOnClickListener(this)
        codeImage = view.findViewById(R.id.code_image)
        codeImage.setOnClickListener(this)

        privacyBar = view.findViewById(R.id.privacy_bar)
        privacyBar.setOnCheckedChangeListener(this)
        loginBtn = view.findViewById(R.id.b_login)
        loginBtn.setOnClickListener(this)

        pwdLoginContainer = view.findViewById(R.id.pwd_login_container)
        accessCodeBtn = view.findViewById(R.id.tv_access_code_login)
        accessCodeBtn.setOnClickListener(this)
        pwdLoginBtn = view.findViewById(R.id.tv_pwd_login)
        pwdLoginBtn.setOnClickListener(this)
        forgetPwdBtn = view.findViewById(R.id.tv_forget_pwd)
        forgetPwdBtn.setOnClickListener(this)

        val tinTextColor = ContextCompat.getColor(requireContext(), R.color.vkg_login_study_expanded_title_text_color)
        forgetPwdBtn.setTextColor(tinTextColor)
        pwdLoginBtn.setTextColor(tinTextColor)
        accessCodeBtn.setTextColor(tinTextColor)
        val bottomView = view.findViewById<View>(R.id.bottom_switch_line)
        bottomView.setBackgroundColor(tinTextColor)

        val capacity = LoginModule.capacity

        view.findViewById<Button>(R.id.tv_sign_up_btn).apply {
            visibility = if(capacity.isSupportSignUp) View.VISIBLE else View.GONE
        }

        forgetPwdBtn.visibility = if(capacity.supportResetPwd) View.VISIBLE else View.GONE

        // Password mode wins when both defaults are set; if neither pair matches, no mode switch
        // runs here and accessCodeLogin stays false.
        if (capacity.isPwdSignInDefault && capacity.isSupportPasswordLogin) {
            toPassword(false)
        } else if (capacity.isVerifySignInDefault && capacity.isSupportVerifyCodeLogin) {
            toAccessCode(false)
        }
    }

    /**
     * The type bar only appears when both email and phone login are supported, because it switches
     * between those two screens.
     */
    override fun initData() {
        val capacity = LoginModule.capacity
        loginTypeBar.visibility =
            if (capacity.isSupportEmailLogin && capacity.isSupportPhoneLogin) View.VISIBLE else View.GONE
    }

    /**
     * Hides the password block, shows the code field and the link back to password mode, then
     * re-checks the button, since the required second field has changed.
     */
    open fun toAccessCode(animated: Boolean) {
        accessCodeLogin = true
        titleView?.text = getTitle(true)
        loginBtn.text = getTitle(accessCodeLogin)

        pwdLoginContainer.visibility = View.GONE
        pwdLoginBtn.visibility = View.VISIBLE
        secretContainer.visibility = View.GONE
        validateCodeContainer.visibility = View.VISIBLE
        checkLoginEnable()
    }

    /**
     * Mirror of toAccessCode: shows the password fields and hides the code field and the
     * switch-back link.
     */
    open fun toPassword(animated: Boolean) {
        accessCodeLogin = false
        titleView?.text = getTitle(accessCodeLogin)
        loginBtn.text = getTitle(accessCodeLogin)

        pwdLoginContainer.visibility = View.VISIBLE
        pwdLoginBtn.visibility = View.GONE
        secretContainer.visibility = View.VISIBLE
        validateCodeContainer.visibility = View.GONE
        checkLoginEnable()
    }
 fun getAccessCodeLogin(): Boolean {
        return accessCodeLogin
    }
    /**
     * Routes every click this fragment is registered for; ids without a branch are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.b_login -> {
                hideKeyboard(v)
                doLogin()
            }
            R.id.validate_code_send -> {
                doGetValidateCode()
            }
            R.id.code_image_container, R.id.code_image -> {
                doGetCodeImage()
            }
            R.id.tv_access_code_login -> {
                toAccessCode(true)
            }
            R.id.tv_pwd_login -> {
                toPassword(true)
            }
            R.id.tv_forget_pwd -> {
                // The reset page gets isEmail=true only when this instance is a LoginMailFragment,
                // otherwise false.
                ARouter.getInstance().build("/user/findpw").withBoolean("isEmail", this is LoginMailFragment).navigation(context)
            }
        }
    }

    private fun checkLoginEnable() {
        val account = accountEdit?.text?.trim()
        val secret = if (accessCodeLogin)
            validateCodeEdit?.text?.trim()
        else
            secretEdit?.text?.trim()
        // With no key this is true; with a key it is true only for non-blank image-code text, and
        // null if that field is missing, which keeps the button disabled.
        val validCode = if (imgCodeKey.isNullOrEmpty()) true else imageCodeEdit?.text?.trim()?.isNotEmpty()

        loginBtn.isEnabled = account?.isNotEmpty() == true
                && secret?.isNotEmpty() == true
                && validCode == true && privacyBar.isChecked()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Shared by the account, password, code and image-code fields, so any edit in them
     * re-evaluates the login button.
     */
    override fun afterTextChanged(s: Editable?) {
        checkLoginEnable()
    }

    /**
     * Registered on the privacy bar, so ticking or unticking the agreement also re-evaluates the
     * button.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        checkLoginEnable()
    }

    override fun onLoginTypeChanged(loginType: LoginTypeBar.LoginType) {
        val controller = findNavController()
        when (loginType) {
            LoginTypeBar.LoginType.PHONE -> {
                // Returns early when the chosen screen is already current, so the same screen is
                // not navigated to again.
                if (controller.currentDestination?.id == R.id.vkg_login_phone_fragment) return
                controller.navigate(R.id.action_login_mail_fragment_to_login_phone_fragment)
            }
            LoginTypeBar.LoginType.EMAIL -> {
                if (controller.currentDestination?.id == R.id.vkg_login_mail_fragment) return
                controller.navigate(R.id.action_login_phone_fragment_to_login_mail_fragment)
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Reuses an existing presenter and creates one only when none is set.
     */
    override fun createPresenter(): LoginPresenter {
        if (mPresenter == null)
            mPresenter = LoginPresenter()

        return mPresenter
    }

    private fun doGetCodeImage() {
        mPresenter.getImageCode()
    }

    private fun saveAccountInfo(bean: LoginBean) {
        ProgressDialogUtils.closeDialog()
        if (StringUtil.isEmpty(bean.token)) {
            ShowUtils.showToast(context, getString(R.string.config_VKAlert_NetworkIsFail))
            return
        }
        try {
            AccountManager.getInstance(context).saveUserIdPreference(bean.id)
            AccountManager.getInstance(context).setToken(bean.token)
            AccountManager.getInstance(context).setCookie()
            val account = accountEdit?.text.toString().trim()
            val secret = secretEdit?.text.toString().trim()
            AccountManager.getInstance(context).saveAccountPreference(account, secret, bean.token)
            if (bean.studentIds != null && bean.studentIds.size > 0) {
                AccountManager.getInstance(context).saveChildStatus(true)
            } else {
                AccountManager.getInstance(context).saveChildStatus(false)
            }
            AccountManager.getInstance(context).saveDefaultChild("")
            AccountManager.getInstance(context).saveLastCourseType("")
        } catch (e: Exception) {
            VLog.e(TAG, e.stackTraceToString())
        }
    }

    /**
     * A null result is ignored, so no key is set and the image code stays optional.
     */
    override fun getImageCodeSuccess(imageCodeBean: ImageCodeBean.Data?) {
        imageCodeBean ?: return
        imgCodeKey = imageCodeBean.key
        imageCodeContainer.visibility = View.VISIBLE
        // Clearing the field fires afterTextChanged, which re-runs checkLoginEnable, so the button
        // is disabled until the new image code is typed.
        imageCodeEdit?.setText("")
        mainHandler.postDelayed({
            val base64Head = "data:image/jpg;base64,"
            // Strips the data-URI prefix so only the Base64 payload is passed to
            // BitmapUtil.strToBitmap.
            val codeStr = imageCodeBean.imageCode.replace(base64Head, "")
            codeImage.setImageBitmap(BitmapUtil.strToBitmap(codeStr))
        }, 100)
    }

    override fun getCodeFail(errorMsg: String?) {
        // Resets the countdown so the user can ask for a code again right after a failed request.
        validateSendBtn?.reset()
        ShowUtils.showToast(activity, errorMsg)
    }

    // NetCallBack hands errors on as (code, message); the backend's key (e.g. IMAGE_CODE_INVALID)
    // is the message when it sends no localised text.
    override fun businessFail(errorCode: String?, errMessage: String?) {
        // Nothing happens once the host activity is gone or finishing, which avoids toasts and
        // dialog calls on a closing screen.
        activity?.run {
            if (isFinishing)
                return
            ProgressDialogUtils.closeDialog()
            // An empty message falls back to the generic network-failure toast.
            if(StringUtil.isEmpty(errMessage)) {
                ShowUtils.showToast(context, getString(R.string.config_VKAlert_NetworkIsFail))
                return
            }
            // These two keys fetch a new image code instead of showing a toast; its arrival shows
            // the image-code field and makes it required.
            if ("EXCEED_LOGIN_MAX_NUM" == errMessage || "IMAGE_CODE_INVALID" == errMessage) {
                mPresenter.getImageCode()
            } else {
                ShowUtils.showToast(context, errMessage)
            }
        }

    }

    override fun businessSuccess(bean: LoginBean, isInstitutionModelAddChildren: Boolean) {
        activity?.run {
            if (isFinishing)
                return
            // Broadcasts the sign-in through LocalBroadcastManager, so only receivers in this app
            // process get it, before any routing happens.
            LocalBroadcastManager.getInstance(requireActivity())
                .sendBroadcast(Intent("cyvonex.intent.action.SIGN_IN_SUCCESS"))
            ProgressDialogUtils.closeDialog()
            // Only one of the three branches runs: adding a child first, then a temporary
            // password, and otherwise a children lookup whose result arrives in
            // onGetChildrenInfoSuccess or onGetChildrenInfoFailed.
            if (isInstitutionModelAddChildren) {
                ARouter.getInstance().build("/addchild/create").navigation(context, object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                        activity?.finish()
                    }
                })
            } else if (bean.isTempPassword) {
                // 临时密码，跳转重置密码页
                toTempPasswordResetPage(bean)
            } else {
                // 获取子账号信息
                mPresenter.getChildrenList(bean)
            }
        }
    }

    /**
     * A failed lookup still continues to the child list and closes this activity once the route
     * arrives.
     */
    override fun onGetChildrenInfoFailed(errorMsg: String?) {
        ARouter.getInstance().build("/user/childlist").navigation(context, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                activity?.finish()
            }
        })
    }

    override fun onGetChildrenInfoSuccess(children: StudentList?) {
        val callback = (object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                activity?.finish()
            }
        })
        // With no children data the user goes to the child list; otherwise home opens with
        // NEW_TASK and CLEAR_TASK, which clears the task's back stack, and the callback also
        // finishes this activity.
        if (children == null) {
            ARouter.getInstance().build("/user/childlist").navigation(getActivitySafely(), callback)
        } else {
            ARouter.getInstance().build("/app/home")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(getActivitySafely(), callback)
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
    }
}
