/*
 * Phone-number sign-up screen: the user picks a dial code, enters a number, requests an SMS code
 * and submits number, code and an optional referral code through RegisterPresenter. initView wires
 * the inputs and buttons, and initData asks the presenter for the sign-up country list and, when
 * the capacity flag allows, a region reminder text. The presenter answers through the ToView
 * callbacks. The shown dial code is re-read from PhoneCountryUtil on load and on every resume, and
 * a reminder dialog appears once the code is "86" and reminder text has arrived. A successful
 * register hands the returned token to the set-password route and finishes the host activity.
 */
package com.melderio.cyvonex.engine.login.register;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melderio.cyvonex.engine.account.data.dto.CountryCodeType;
import com.melderio.cyvonex.engine.account.data.dto.RegisterBean;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseFragment;
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.commonui.view.CountDownTextView;
import com.melderio.cyvonex.engine.login.LoginTrace;
import com.melderio.cyvonex.engine.login.R;
import com.melderio.cyvonex.engine.login.choosecountry.bean.CountryBean;
import com.melderio.cyvonex.engine.login.theme.LoginModule;
import com.melderio.cyvonex.engine.login.theme.LoginThemeConfig;
import com.melderio.cyvonex.engine.login.utils.PhoneCountryUtil;
import com.melderio.cyvonex.engine.login.widget.PhoneNumberInputLayout;
import com.melderio.cyvonex.engine.login.widget.PrivacyBar;
import com.melderio.cyvonex.engine.login.widget.SingleLineInputLayout;
import com.melderio.cyvonex.engine.network.utils.NetWorkUtil;
import com.melderio.cyvonex.engine.utils.PatternUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.melderio.cyvonex.engine.utils.VLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.TreeMap;

/**
 * 手机号注册页面
 */
public class RegisterPhoneFragment extends MVPBaseFragment<RegisterContract.ToView, RegisterPresenter> implements View.OnClickListener, RegisterContract.ToView {

    private static final String TAG = "RegisterPhoneFragment";

    private EditText mAccount;
    private Button mRegister;
    /**
     * Index 0 is the register button background when the privacy box is checked, index 1 when it
     * is not; privacyChanged picks between them, and initView replaces both when a theme is set.
     */
    private int[] mNextIconArray = new int[]{R.mipmap.common_circle_next_btn, R.mipmap.common_circle_not_next_btn};

    private PhoneNumberInputLayout mPhoneInput;
    private SingleLineInputLayout mSmsCodeIput;
    private SingleLineInputLayout mReferrCode;
    private EditText mInputEdit;
    private EditText mReferEdit;
    private CountDownTextView mSendCode;
    private PrivacyBar mPrivacyBar;
    /**
     * Kept so showChinaRegionDialog can tell whether a reminder is already on screen and not open
     * a second one.
     */
    private AlertDialog mChinaRegionDialog;
    /**
     * Stays null until onLoadCountryRemind delivers text, so no reminder can show before then.
     */
    private String chinaRegionTipsContent;


    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_login_fragment_phone_register;
    }

    @Override
    public RegisterPresenter createPresenter() {
        // Builds the presenter once and hands back the same instance on later calls.
        if (mPresenter == null) {
            mPresenter = new RegisterPresenter();
        }
        return mPresenter;
    }

    @Override
    public void initData() {
        // The list arrives later in onLoadCountrySuccess. The reminder is requested only when the
        // capacity flag is on; otherwise chinaRegionTipsContent stays null and the dialog never
        // appears.
        mPresenter.getCountryCodeList(CountryCodeType.SIGNUP);
        if (LoginModule.capacity.getShowChinaRegionCodeTips())
            mPresenter.getCountryRemind(CountryCodeType.SIGNUP);
    }

    @Override
    public void initView(View parentView) {

        mPhoneInput = parentView.findViewById(R.id.phone_num_layout);
        mAccount = mPhoneInput.getInputEdit();
        // These watchers only report a tracking event after each edit; validation happens in
        // onClick.
        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LoginTrace.INSTANCE.signupPhonePhoneinputApp();
            }
        });
        mSmsCodeIput = parentView.findViewById(R.id.et_validate);
        mInputEdit = mSmsCodeIput.getInputEdit();
        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LoginTrace.INSTANCE.signupPhoneCodeinputApp();
            }
        });

        mReferrCode = parentView.findViewById(R.id.referr_code);
        mReferEdit = mReferrCode.getInputEdit();
        mReferEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LoginTrace.INSTANCE.signupPhoneReferralApp();
            }
        });
        mSendCode = parentView.findViewById(R.id.b_code);
        mSendCode.setOnClickListener(this);
        mPrivacyBar = parentView.findViewById(R.id.privacy_bar);

        // Toggling the privacy box only swaps the register button background and records the
        // click.
        mPrivacyBar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            privacyChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        mRegister = parentView.findViewById(R.id.b_register);
        mRegister.setOnClickListener(this);

        // Opens the country chooser for the sign-up type; when this screen resumes,
        // displayCountryCode re-reads the dial code from PhoneCountryUtil.
        mPhoneInput.setOnCountryCodeClickListener(v -> {
            LoginTrace.INSTANCE.signupPhoneCountryApp();
            ARouter.getInstance().build("/user/choose_country")
                    .withString("type", CountryCodeType.SIGNUP.value).navigation(getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // With no theme the default mipmap icons and send-code text colour stay in place.
        LoginThemeConfig theme = LoginModule.theme;
        if (theme != null) {
            mSendCode.setTextColor(theme.getSendCodeTextColor());
            mNextIconArray = new int[]{theme.getNextIconEnable(), theme.getNextIconDisable()};
        }

        // Sets the initial button background to match the current state of the privacy box.
        privacyChanged();
    }

    /**
     * Only the background changes; the button stays clickable, so onClick checks the privacy box
     * again before registering.
     */
    private void privacyChanged() {
        int nextBtnResId;
        if (checkSelectAll()) {
            nextBtnResId = mNextIconArray[0];
        } else {
            nextBtnResId = mNextIconArray[1];
        }
        mRegister.setBackgroundResource(nextBtnResId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The number is trimmed, while countryCode still equals the R.string.country text when no
        // country has been picked.
        String number = mAccount.getText().toString().trim();
        String countryCode = mPhoneInput.getCountryCode();
        if (id == R.id.b_code) {
            if (countryCode.equals(getString(R.string.country))) {
                ShowUtils.showToast(getActivity(), getString(R.string.login_app_tips_please_select_country));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // An empty number shows the format toast, and a non-numeric one is rejected before any
            // countdown starts.
            if (StringUtil.isNotEmpty(number)) {
                if (!PatternUtil.isNumeric(number)) {
                    ShowUtils.showToast(getContext(), getString(R.string.login_app_tips_please_enter_valid_mobile_number));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The countdown (60 * 1000 = 60000 ms) starts before the request is sent;
                // getCodeFail resets it if sending fails.
                mSendCode.setCountDownMillis(60 * 1000);
                mSendCode.start();
                LoginTrace.INSTANCE.signupPhoneAccesscodeApp();
                mPresenter.sendCode(number, countryCode);
            } else {
                ShowUtils.showToast(getActivity(), getString(R.string.login_app_tips_phone_format_notcorrect));
            }

        } else if (id == R.id.b_register) {

            // Checks run in a fixed order (network, empty number, numeric number, empty code,
            // privacy box, country), and the first one that fails shows its toast and returns.
            if (!NetWorkUtil.isNetworkConnected(getActivity())) {
                ShowUtils.showToast(getActivity(), getString(R.string.login_app_tips_net_work_not_avai));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (StringUtil.isEmpty(number)) {
                ShowUtils.showToast(getActivity(), getString(R.string.login_app_tips_username_cannot_null));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (!PatternUtil.isNumeric(number)) {
                ShowUtils.showToast(getContext(), getString(R.string.login_app_tips_please_enter_valid_mobile_number));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (StringUtil.isEmpty(mInputEdit.getText().toString())) {
                ShowUtils.showToast(getActivity(), getString(R.string.login_app_tips_code_cannot_null));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (!checkSelectAll()) {
                ShowUtils.showToast(getActivity(), getString(R.string.please_select_protcal));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (countryCode.equals(getString(R.string.country))) {
                ShowUtils.showToast(getActivity(), getString(R.string.login_app_tips_please_select_country));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            LoginTrace.INSTANCE.signupPhoneSubmitApp();
            // The progress dialog stays up until businessSuccess or businessFail closes it.
            ProgressDialogUtils.showProgress(getFragmentManager(), getString(R.string.config_loading), false);
            mPresenter.doRegister(generRegister());
        }
        // Early returns record the click themselves, so every path records each click exactly
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the sign-up request from the trimmed fields; referralCode is added only when
     * non-empty. With no referral code the map holds just code, countryCode and phone, in that key
     * order because TreeMap sorts its keys.
     */
    private TreeMap<String, String> generRegister() {
        String number = mAccount.getText().toString().trim();
        String smsCode = mInputEdit.getText().toString().trim();
        String referralCode = mReferEdit.getText().toString().trim();
        String countryCode = mPhoneInput.getCountryCode();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", number);
        params.put("code", smsCode);
        if (StringUtil.isNotEmpty(referralCode)) {
            params.put("referralCode", referralCode);
        }
        params.put("countryCode", countryCode);
        return params;
    }

    public boolean checkSelectAll() {
        return mPrivacyBar.isChecked();
    }

    /**
     * Both lists are ignored here; the arrival only triggers a refresh of the shown dial code.
     */
    @Override
    public void onLoadCountrySuccess(List<CountryBean> countryCodeTypes, List<CountryBean> countryCodeRemind) {
        displayCountryCode();
    }

    @Override
    public void onLoadCountryRemind(String content) {
        // The text is stored first so a later dial-code change can still show it, even if the
        // current code does not match now.
        this.chinaRegionTipsContent = content;
        showChinaRegionDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        displayCountryCode();
    }

    /**
     * The dialog is offered only when the code actually changes, for example from the placeholder
     * to "86"; resuming with the same code does not show it again.
     */
    private void displayCountryCode() {
        String oldRegionCode = mPhoneInput.getCountryCode();
        mPhoneInput.setCountryCode(PhoneCountryUtil.getDialCode());
        if (!oldRegionCode.equals(mPhoneInput.getCountryCode())) {
            showChinaRegionDialog();
        }
    }

    private void showChinaRegionDialog() {
        VLog.d(TAG, "showChinaRegionDialog regionCode:" + PhoneCountryUtil.getDialCode() + " tips: " + this.chinaRegionTipsContent);
        if ("86".equals(PhoneCountryUtil.getDialCode()) && !TextUtils.isEmpty(this.chinaRegionTipsContent)) {
            // Both onLoadCountryRemind and displayCountryCode can reach this point, so an open
            // dialog is left as is rather than stacked.
            if (mChinaRegionDialog != null && mChinaRegionDialog.isShowing())
                return;
            mChinaRegionDialog = new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.dialog_warm_reminder)
                    .setMessage(this.chinaRegionTipsContent)
                    .setPositiveButton(R.string.dialog_i_know, null)
                    .show();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginTrace.INSTANCE.signupPhoneApp();
    }

    @Override
    public void businessSuccess(RegisterBean.Data data) {
    }

    @Override
    public void businessSuccess(String token) {
        Activity activity = getActivity();
        // Navigation runs only while the activity is alive. It passes the token, the "phone" trace
        // tag and the untrimmed number text as the name.
        if (activity != null && !activity.isFinishing()) {
            ProgressDialogUtils.closeDialog();
            ARouter.getInstance().build("/user/setpw")
                    .withString("traceTag", "phone")
                    .withString("token", token)
                    .withString("name", mAccount.getText().toString())
                    .navigation(activity);
            activity.finish();
        }
    }

    @Override
    public void businessFail(String reason) {
        // Closes the progress dialog opened at submit and shows the reason text as given.
        ProgressDialogUtils.closeDialog();
        ShowUtils.showToast(getContext(), reason);
    }

    @Override
    public void getCodeFail(String reason) {
        // Stops the countdown so the user can ask for a code again right away.
        mSendCode.reset();
        ShowUtils.showToast(getActivity(), reason);
    }

}
