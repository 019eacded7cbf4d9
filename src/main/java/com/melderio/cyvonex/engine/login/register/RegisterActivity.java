/*
 * Shares the login layout and navigation graph with LoginActivity; only the start destination
 * differs. It starts on the e-mail form when isEmailDefaultSignUp is true and on the phone form
 * otherwise.
 */
package com.melderio.cyvonex.engine.login.register;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melderio.cyvonex.engine.base.view.BaseActivity;
import com.melderio.cyvonex.engine.login.R;
import com.melderio.cyvonex.engine.login.login.LoginNavGraph;
import com.melderio.cyvonex.engine.login.theme.LoginModule;

/** /user/register: the sign-up host, starting on the e-mail or phone form as the capacity says. */
@Route(path = "/user/register")
public class RegisterActivity extends BaseActivity {

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_login_activity_login;
    }

    @Override
    public void initView() {
        LoginNavGraph.install(this, R.id.vkg_login_nav_host, LoginModule.capacity.isEmailDefaultSignUp()
                ? R.id.vkg_login_register_mail_fragment : R.id.vkg_login_register_phone_fragment);
    }
}
