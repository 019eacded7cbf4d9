/*
 * Runs the email sign-up form: it collects an email, a code sent to that email and an optional
 * referral code, then hands them to RegisterPresenter. The send-code button validates the email,
 * starts a 60-second countdown and asks the presenter for a code. The register button runs a chain
 * of checks; if all pass, it shows a progress dialog and submits the map built by genRegister. The
 * presenter answers through the RegisterContract.ToView callbacks: a token success opens the
 * set-password route with the token and the email, and each failure toasts the message. The
 * register button's background follows the privacy checkbox.
 */
package com.melderio.cyvonex.engine.login.register;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melderio.cyvonex.engine.account.data.dto.RegisterBean;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseFragment;
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.commonui.view.CountDownTextView;
import com.melderio.cyvonex.engine.login.LoginTrace;
import com.melderio.cyvonex.engine.login.R;
import com.melderio.cyvonex.engine.login.theme.LoginModule;
import com.melderio.cyvonex.engine.login.theme.LoginThemeConfig;
import com.melderio.cyvonex.engine.login.widget.PrivacyBar;
import com.melderio.cyvonex.engine.login.widget.SingleLineInputLayout;
import com.melderio.cyvonex.engine.network.utils.NetWorkUtil;
import com.melderio.cyvonex.engine.utils.PatternUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.TreeMap;

public class RegisterMailFragment extends MVPBaseFragment<RegisterContract.ToView, RegisterPresenter>
        implements View.OnClickListener, RegisterContract.ToView {

    private SingleLineInputLayout mMailSingleLine;
    private SingleLineInputLayout mSmsCodeInput;
    private SingleLineInputLayout mReferralCode;
    private PrivacyBar mPrivacyBar;
    private CountDownTextView mSendCode;
    private EditText mMailSingleEdit;
    private EditText mSmsCodeEdit;
    private EditText mReferralEdit;
    private Button mRegister;

    /**
     * Index 0 is the enabled icon, shown when the privacy bar is checked, and index 1 is the
     * disabled icon; initView replaces both with the theme's pair when a theme exists.
     */
    private int[] mNextIconArray = { R.mipmap.common_circle_next_btn, R.mipmap.common_circle_not_next_btn };

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_login_fragment_email_register;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginTrace.INSTANCE.signupEmailApp();
    }

    @Override
    public void initView(View view) {
        mMailSingleLine = (SingleLineInputLayout) view.findViewById(R.id.mail_single_line);
        mMailSingleEdit = mMailSingleLine.getInputEdit();
        mSmsCodeInput = (SingleLineInputLayout) view.findViewById(R.id.et_validate);
        mSmsCodeEdit = mSmsCodeInput.getInputEdit();
        mReferralCode = (SingleLineInputLayout) view.findViewById(R.id.referr_code);
        mReferralEdit = mReferralCode.getInputEdit();
        mPrivacyBar = view.findViewById(R.id.privacy_bar);
        mSendCode = (CountDownTextView) view.findViewById(R.id.b_code);
        mRegister = (Button) view.findViewById(R.id.b_register);

        // Each watcher logs a trace event on every edit, so typing three characters into the email
        // field logs three events.
        mMailSingleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LoginTrace.INSTANCE.signupEmailEmailinputApp();// 邮箱注册，输入邮箱
            }
        });
        mSmsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LoginTrace.INSTANCE.signupEmailCodeinputApp();// 邮箱注册，编辑验证码
            }
        });
        mReferralEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LoginTrace.INSTANCE.signupEmailReferralApp();// 邮箱注册，输入推荐人
            }
        });
        // Toggling the privacy bar refreshes the register button's background and reports the
        // toggle as a click.
        mPrivacyBar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            privacyChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        mSendCode.setOnClickListener(this);
        mRegister.setOnClickListener(this);

        LoginThemeConfig theme = LoginModule.theme;
        if (theme != null) {
            mSendCode.setTextColor(theme.getSendCodeTextColor());
            // Keeps the enable-then-disable order that privacyChanged relies on when it picks an
            // index.
            mNextIconArray = new int[] { theme.getNextIconEnable(), theme.getNextIconDisable() };
        }

        // Runs after the theme may have replaced the icon array, so the first background already
        // uses the themed icons and matches the checkbox's initial state.
        privacyChanged();
    }

    private boolean checkSelectAll() {
        return mPrivacyBar.isChecked();
    }

    @Override
    public void initData() {

    }
    @Override
    public RegisterPresenter createPresenter() {
        // Reuses an existing presenter, so repeated calls return the same instance.
        if (mPresenter == null) {
            mPresenter = new RegisterPresenter();
        }
        return mPresenter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The email is trimmed once here and used by both branches.
        String email = mMailSingleEdit.getText().toString().trim();

        if (id == R.id.b_code) {
            if (StringUtil.isNotEmpty(email)) {
                if (PatternUtil.isEmail(email)) {
                    // The countdown starts before the request goes out; getCodeFail resets it if
                    // sending fails.
                    mSendCode.setCountDownMillis(60000L);
                    mSendCode.start();
                    LoginTrace.INSTANCE.signupEmailAccesscodeApp();
                    mPresenter.sendMailCode(email);
                } else {
                    ShowUtils.showToast(getActivity(), getString(R.string.please_enter_valid_email));
                }
            } else {
                ShowUtils.showToast(getActivity(), getString(R.string.enter_register_your_mail));
            }
        } else if (id == R.id.b_register) {
            // The checks run in order and only the first failing one shows a toast. For example,
            // an empty email with the privacy box unchecked shows only the enter-email message.
            // The code field is tested untrimmed here, while genRegister trims it before sending.
            if (StringUtil.isEmpty(email)) {
                ShowUtils.showToast(getActivity(), getString(R.string.enter_register_your_mail));
            } else if (!PatternUtil.isEmail(email)) {
                ShowUtils.showToast(getActivity(), getString(R.string.please_enter_valid_email));
            } else if (!NetWorkUtil.isNetworkConnected(getActivity())) {
                ShowUtils.showToast(getActivity(), getString(R.string.login_app_tips_net_work_not_avai));
            } else if (StringUtil.isEmpty(mSmsCodeEdit.getText().toString())) {
                ShowUtils.showToast(getActivity(), getString(R.string.login_app_tips_code_cannot_null));
            } else if (!checkSelectAll()) {
                ShowUtils.showToast(getActivity(), getString(R.string.please_select_protcal));
            } else {
                LoginTrace.INSTANCE.signupEmailSubmitApp();// 邮箱注册页点击提交
                // The dialog is not cancelable and is closed again in businessSuccess(String) or
                // businessFail.
                ProgressDialogUtils.showProgress(getFragmentManager(), getString(R.string.config_loading), false);
                mPresenter.doMailRegister(genRegister());
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void businessSuccess(String token) {
        Activity activity = getActivity();
        // All of this, including closing the dialog, runs only while the host activity exists and
        // is not finishing.
        if (null != activity && !activity.isFinishing()) {
            ProgressDialogUtils.closeDialog();
            // "name" carries the email field's raw text, untrimmed, unlike the trimmed value sent
            // with the registration.
            ARouter
                    .getInstance()
                    .build("/user/setpw")
                    .withString("traceTag","email")
                    .withString("token", token)
                    .withString("name", mMailSingleEdit.getText().toString())
                    .navigation(activity);

            // Finishing the host right after starting navigation keeps the back button on
            // set-password from returning to this form.
            activity.finish();
        }
    }

    @Override
    public void businessSuccess(RegisterBean.Data data) {

    }

    @Override
    public void businessFail(String errMsg) {
        // The dialog is closed before the toast, and any exception thrown while showing the toast
        // is caught and discarded.
        ProgressDialogUtils.closeDialog();
        try {
            ShowUtils.showToast(getActivity(), errMsg);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void getCodeFail(String errMsg) {
        // Resets the countdown started by the send-code click, before the error message is shown.
        mSendCode.reset();
        try {
            ShowUtils.showToast(getActivity(), errMsg);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private TreeMap<String, String> genRegister() {
        String email = mMailSingleEdit.getText().toString().trim();
        String code = mSmsCodeEdit.getText().toString().trim();
        String referral = mReferralEdit.getText().toString().trim();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("email", email);
        treeMap.put("code", code);
        // The referralCode key is left out entirely when the referral is blank after trimming.
        if (StringUtil.isNotEmpty(referral))
            treeMap.put("referralCode", referral);
        return treeMap;
    }

    private void privacyChanged() {
        // When the box is checked, the button gets mNextIconArray[0]; otherwise it gets
        // mNextIconArray[1].
        mRegister.setBackgroundResource(checkSelectAll() ? mNextIconArray[0] : mNextIconArray[1]);
    }
}
