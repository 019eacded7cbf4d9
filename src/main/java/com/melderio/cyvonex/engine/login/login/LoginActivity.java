/*
 * On creation it decides whether to show login at all. A temp-password reset request forwards to
 * /user/resetpw and closes. Otherwise the navigation graph is installed, with the start screen
 * chosen from LoginModule.capacity.
 */
package com.melderio.cyvonex.engine.login.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.base.view.BaseActivity;
import com.melderio.cyvonex.engine.login.R;
import com.melderio.cyvonex.engine.login.theme.LoginModule;

/**
 * /user/login: hosts the phone and e-mail login fragments (and the sign-up ones they open). Sent
 * here with a temp-password token (isResetTempPassword), it hands on to the reset screen.
 */
@Route(path = "/user/login")
public class LoginActivity extends BaseActivity {

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_login_activity_login;
    }

    @Override
    public void initView() {
        String token = getIntent().getStringExtra("token");
        // Needs both the flag and a non-null token. A flag without a token falls through to normal
        // login.
        if (getIntent().getBooleanExtra("isResetTempPassword", false) && token != null) {
            ARouter.getInstance().build("/user/resetpw")
                    .withString("token", token)
                    .withBoolean("isResetTempPassword", true)
                    .navigation(this);
            finish();
            return;
        }
        // Phone login is the default: the e-mail form starts only when phone login is off and
        // e-mail login is on. With both off, it is still phone.
        boolean phone = LoginModule.capacity.isSupportPhoneLogin() || !LoginModule.capacity.isSupportEmailLogin();
        LoginNavGraph.install(this, R.id.vkg_login_nav_host,
                phone ? R.id.vkg_login_phone_fragment : R.id.vkg_login_mail_fragment);
    }
}
