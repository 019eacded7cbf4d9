/*
 * Forwards every extra it received to /user/login. greenChannel makes ARouter skip its
 * interceptors. The activity then finishes at once, so it never stays in the back stack.
 */
package com.melderio.cyvonex.engine.login.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * /user/oneKeyLogin: carrier one-tap sign-in is a carrier service this app cannot have, so this
 * stand-in hands straight on to the regular phone login (past the login-route interceptor, which
 * would send /user/login back here).
 */
@Route(path = "/user/oneKeyLogin")
public class OneKeyLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().build("/user/login").with(getIntent().getExtras()).greenChannel().navigation(this);
        finish();
    }
}
