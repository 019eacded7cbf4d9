/*
 * Screen routed at /user/resetpw where the user types a new password twice and submits it through
 * FindPassWordPresenter.modifyPassword, together with the injected token and the dial code from
 * PhoneCountryUtil. A progress dialog opens on submit and is closed by modifyPWFail or
 * modifyPWSuccess. On success the task is cleared and the app goes to home if a temporary password
 * was being reset, otherwise to login.
 */
package com.melderio.cyvonex.engine.login.forget;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.login.R;
import com.melderio.cyvonex.engine.login.theme.LoginModule;
import com.melderio.cyvonex.engine.login.theme.LoginThemeConfig;
import com.melderio.cyvonex.engine.login.utils.PhoneCountryUtil;
import com.melderio.cyvonex.engine.login.widget.SingleLineInputLayout;
import com.melderio.cyvonex.engine.network.utils.NetWorkUtil;
import com.melderio.cyvonex.engine.utils.PatternUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/user/resetpw")
public class ResetPassWordActivity extends MVPBaseActivity<FindPassWordContract.ToFindView, FindPassWordPresenter> implements FindPassWordContract.ToFindView, View.OnClickListener {

    private EditText mVkFirst;
    private EditText mVkSecond;
    private Button confirm;
    private SingleLineInputLayout vkFirst,vkSecond;
    private TextView mStatusTipsTextView;
    /**
     * Marked for ARouter injection from the route extra "token" and passed unchanged to
     * modifyPassword.
     */
    @Autowired(name = "token")
    String token;
    /**
     * Decides two things: whether the status tip is shown in initData, and which screen opens
     * after a successful reset.
     */
    @Autowired(name = "isResetTempPassword")
    boolean isResetTempPassword;

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_login_activity_resetpassword;
    }

    @Override
    public void initData() {
        // mStatusTipsTextView is assigned in initView, so this relies on initView having run
        // before initData.
        if(isResetTempPassword){
            mStatusTipsTextView.setVisibility(View.VISIBLE);
        }else {
            mStatusTipsTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_title).setVisibility(View.INVISIBLE);
        mStatusTipsTextView = findViewById(R.id.tv_status_tips);
        vkFirst = findViewById(R.id.pw_first);
        mVkFirst = vkFirst.getInputEdit();
        vkFirst.enableChangeInputType();
        vkSecond = findViewById(R.id.pw_again);
        mVkSecond = vkSecond.getInputEdit();
        vkSecond.enableChangeInputType();
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(this);

        // Without a configured theme, the confirm button keeps the background from the layout.
        LoginThemeConfig theme = LoginModule.theme;
        if(theme != null){
            this.confirm.setBackgroundResource(theme.getPrimaryButton());
        }
    }

    @Override
    public void modifyPWFail(String errorCode, String message) {
        ProgressDialogUtils.closeDialog();
        ShowUtils.showToast(this,message);
    }

    @Override
    public void modifyPWSuccess() {
        ProgressDialogUtils.closeDialog();
        ShowUtils.showToast(this,R.string.forget_pwd_complete);
        // This activity finishes only once the target screen has arrived.
        NavCallback callback = new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        };
        // Both branches start the destination with CLEAR_TASK|NEW_TASK, so afterwards the new task
        // holds only that screen.
        if(isResetTempPassword){
            ARouter.getInstance().build("/app/home").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK).navigation(this, callback);
        }else{
            ARouter.getInstance().build("/user/login").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK).navigation(this, callback);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.confirm){
            String str_first = mVkFirst.getText().toString();
            String str_again = mVkSecond.getText().toString();

            // Checks run in a fixed order: match, non-empty, format, then network. For example,
            // "abc" and "abd" stop at the first step without a format check. Two empty fields
            // count as equal, so they reach the non-empty test and get the enter-password prompt.
            if(!str_first.equals(str_again)){
                ShowUtils.showToast(this,getString(R.string.secret_not_same));
            }else if(StringUtil.isNotEmpty(str_first)){
                boolean secretOk = PatternUtil.checkSecret(str_first);
                if(secretOk){
                    if(NetWorkUtil.isNetworkConnected(this)){
                        // The dialog opened here is closed by whichever of modifyPWFail or
                        // modifyPWSuccess the presenter calls.
                        ProgressDialogUtils.showProgress(getSupportFragmentManager(),getString(R.string.config_loading));
                        mPresenter.modifyPassword(str_first,token, PhoneCountryUtil.getDialCode());
                    }else {
                        ShowUtils.showToast(this,getString(R.string.login_app_tips_net_work_not_avai));
                    }
                }else {
                    ShowUtils.showToast(this,getString(R.string.password_format_not_correct));
                }
            }else {
                ShowUtils.showToast(this,getString(R.string.please_enter_your_new_password));
            }
        }
        // Runs on every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public FindPassWordPresenter createPresenter() {
        // Reuses an existing presenter, so repeated calls return the same instance.
        if (mPresenter == null) {
            mPresenter = new FindPassWordPresenter();
        }
        return mPresenter;
    }
}
