/*
 * First step of password recovery: the user enters a phone number or e-mail, requests a code,
 * types it and confirms. sendCode validates the address, starts a 60-second countdown on the send
 * button and asks the presenter to send; checkCode asks the presenter to verify. Answers come back
 * through ToFindView: a send failure resets the countdown, a check failure shows the message, and
 * success moves on with the returned token. The dial code comes from PhoneCountryUtil, which the
 * country chooser also writes.
 */
package com.melderio.cyvonex.engine.login.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.data.dto.CountryCodeType;
import com.melderio.cyvonex.engine.account.data.dto.VerifyCodeResp;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.commonui.view.CountDownTextView;
import com.melderio.cyvonex.engine.login.R;
import com.melderio.cyvonex.engine.login.theme.LoginModule;
import com.melderio.cyvonex.engine.login.theme.LoginThemeConfig;
import com.melderio.cyvonex.engine.login.utils.PhoneCountryUtil;
import com.melderio.cyvonex.engine.login.widget.PhoneNumberInputLayout;
import com.melderio.cyvonex.engine.login.widget.SingleLineInputLayout;
import com.melderio.cyvonex.engine.utils.PatternUtil;

/**
 * /user/findpw (extra isEmail, set when opened from the e-mail login): a code sent to the phone or
 * the e-mail of the account is checked, and the token it gives opens /user/resetpw.
 */
@Route(path = "/user/findpw")
public class FindPassWordActivity extends MVPBaseActivity<FindPassWordContract.ToFindView, FindPassWordPresenter>
        implements FindPassWordContract.ToFindView {

    /**
     * Read once in initView. It decides which input is shown, which field account points at, and
     * which presenter calls are made.
     */
    private boolean isEmail;
    private PhoneNumberInputLayout phoneInput;
    private EditText account;
    private EditText code;
    private CountDownTextView sendCode;

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_login_activity_find_password;
    }

    @Override
    public FindPassWordPresenter createPresenter() {
        return new FindPassWordPresenter();
    }

    @Override
    public void initView() {
        isEmail = getIntent().getBooleanExtra("isEmail", false);
        LoginThemeConfig theme = LoginModule.theme;
        if (theme != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(theme.getFindPwdTitle());
        }
        phoneInput = findViewById(R.id.phone_num_layout);
        // The chooser writes its pick into PhoneCountryUtil and closes, and onResume then shows
        // it.
        phoneInput.setOnCountryCodeClickListener(v -> ARouter.getInstance().build("/user/choose_country")
                .withString("type", CountryCodeType.FIND_PASSWORD.value).navigation(this));
        SingleLineInputLayout mailInput = findViewById(R.id.mail_single_line);
        phoneInput.setVisibility(isEmail ? View.GONE : View.VISIBLE);
        mailInput.setVisibility(isEmail ? View.VISIBLE : View.GONE);
        // From here on, the rest of the class reads the address only through account, whichever
        // layout is visible.
        account = isEmail ? mailInput.getInputEdit() : phoneInput.getInputEdit();
        code = ((SingleLineInputLayout) findViewById(R.id.et_validate)).getInputEdit();
        sendCode = findViewById(R.id.b_code);
        sendCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.confirm).setOnClickListener(v -> checkCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the country chooser, so the shown
        // code always follows the stored one. This happens even on the e-mail form, where the
        // phone layout is hidden.
        phoneInput.setCountryCode(PhoneCountryUtil.getDialCode());
    }

    private void sendCode() {
        String to = account.getText().toString().trim();
        // Validation depends on the mode: isEmail on the e-mail form and isNumeric on the phone
        // form. When it fails, nothing is sent and no countdown starts.
        if (isEmail ? !PatternUtil.isEmail(to) : !PatternUtil.isNumeric(to)) {
            ShowUtils.showToast(this, isEmail ? R.string.please_enter_valid_email
                    : R.string.login_app_tips_please_enter_valid_mobile_number);
            return;
        }
        // The countdown starts before the request, so a failed send relies on sendCodeFailed to
        // reset it.
        sendCode.setCountDownMillis(60_000L);
        sendCode.start();
        if (isEmail) {
            mPresenter.getMailCode(to);
        } else {
            mPresenter.getSMSCode(to, PhoneCountryUtil.getDialCode());
        }
    }

    private void checkCode() {
        String to = account.getText().toString().trim();
        String typed = code.getText().toString().trim();
        // Only checks that both fields are non-empty. Unlike sendCode, it does not check the
        // address format.
        if (to.isEmpty()) {
            ShowUtils.showToast(this, isEmail ? R.string.enter_register_your_mail
                    : R.string.login_app_tips_please_enter_valid_mobile_number);
        } else if (typed.isEmpty()) {
            ShowUtils.showToast(this, R.string.login_app_tips_code_cannot_null);
        } else if (isEmail) {
            mPresenter.checkMail(to, typed);
        } else {
            mPresenter.checkPhone(to, typed, PhoneCountryUtil.getDialCode());
        }
    }

    @Override
    public void sendCodeFailed(String errorMsg) {
        sendCode.reset();
        ShowUtils.showToast(this, errorMsg);
    }

    @Override
    public void checkCodeFail(String errorCode, String errorMsg) {
        ShowUtils.showToast(this, errorMsg);
    }

    @Override
    public void checkCodeSuccess(VerifyCodeResp.Data data) {
        // Finishing removes this screen, so going back from the reset screen does not return here.
        ARouter.getInstance().build("/user/resetpw").withString("token", data.getToken()).navigation(this);
        finish();
    }
}
