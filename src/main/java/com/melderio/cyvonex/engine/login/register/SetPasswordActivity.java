/*
 * Reuses the reset-password layout with its own title and the status tip hidden. submit checks the
 * two entries and sends the intent's sign-up token with the password to the presenter. The answer
 * arrives in businessSuccess with RegisterBean data, or in businessFail. On success, the new token
 * is stored as the signed-in session, a local broadcast reports the sign-up, and the finish screen
 * replaces this one.
 */
package com.melderio.cyvonex.engine.login.register;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.account.data.dto.RegisterBean;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.login.R;
import com.melderio.cyvonex.engine.login.widget.SingleLineInputLayout;
import com.melderio.cyvonex.engine.utils.PatternUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;

/**
 * /user/setpw (extras token, name, traceTag): the last sign-up step. The password turns the
 * sign-up token into an account; then SIGN_UP_SUCCESS is sent and /user/finish opens.
 */
@Route(path = "/user/setpw")
public class SetPasswordActivity extends MVPBaseActivity<RegisterContract.ToView, RegisterPresenter>
        implements RegisterContract.ToView {

    private EditText first;
    private EditText again;

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_login_activity_resetpassword;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.login_set_password_title);
        findViewById(R.id.tv_status_tips).setVisibility(View.GONE);
        SingleLineInputLayout firstLayout = findViewById(R.id.pw_first);
        firstLayout.enableChangeInputType();
        first = firstLayout.getInputEdit();
        SingleLineInputLayout againLayout = findViewById(R.id.pw_again);
        againLayout.enableChangeInputType();
        again = againLayout.getInputEdit();
        findViewById(R.id.confirm).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Not trimmed, so spaces are part of the password and must match in both fields.
        String pwd = first.getText().toString();
        // Because of this order, two empty fields pass the match check and then get the
        // empty-password message.
        if (!pwd.equals(again.getText().toString())) {
            ShowUtils.showToast(this, getString(R.string.secret_not_same));
        } else if (StringUtil.isEmpty(pwd)) {
            ShowUtils.showToast(this, getString(R.string.please_enter_your_new_password));
        } else if (!PatternUtil.checkSecret(pwd)) {
            ShowUtils.showToast(this, getString(R.string.password_format_not_correct));
        } else {
            ProgressDialogUtils.showProgress(getSupportFragmentManager(), getString(R.string.config_loading), false);
            // A missing token extra is passed on as null.
            mPresenter.submitRegister(getIntent().getStringExtra("token"), pwd);
        }
    }

    @Override
    public void businessSuccess(RegisterBean.Data data) {
        ProgressDialogUtils.closeDialog();
        // A reply without a token counts as failure and shows the network message; nothing is
        // saved.
        if (data == null || StringUtil.isEmpty(data.getToken())) {
            ShowUtils.showToast(this, getString(R.string.config_VKAlert_NetworkIsFail));
            return;
        }
        AccountManager account = AccountManager.getInstance(this);
        account.setToken(data.getToken());
        account.setCookie();
        account.saveAccountPreference(getIntent().getStringExtra("name"), "", data.getToken());
        account.saveChildStatus(false);
        // Sent before navigating, so listeners in this process learn of the sign-up even though
        // this screen finishes right after.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cyvonex.intent.action.SIGN_UP_SUCCESS"));
        ARouter.getInstance().build("/user/finish").navigation(this);
        finish();
    }

    @Override
    public void businessSuccess(String token) {
    }

    @Override
    public void businessFail(String errMsg) {
        ProgressDialogUtils.closeDialog();
        // Closing the dialog first leaves the form usable, so the user can try again.
        ShowUtils.showToast(this, errMsg);
    }

    @Override
    public void getCodeFail(String errMsg) {
    }
}
