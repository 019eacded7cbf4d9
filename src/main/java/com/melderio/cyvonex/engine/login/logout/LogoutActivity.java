/*
 * Runs entirely in onCreate and shows nothing. The push token is unbound before the account is
 * logged out. The new-task flags clear every screen left from the old session. The target is
 * chosen only by the exact string "true".
 */
package com.melderio.cyvonex.engine.login.logout;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.push.PushSDK;

/**
 * /user/logout: drops the device's push binding, forgets the signed-in account and starts over at
 * login, or at the business-site chooser when needToBusiness is "true", in a fresh task.
 */
@Route(path = "/user/logout")
public class LogoutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushSDK.getInstance().unbindToken();
        AccountManager.getInstance(this).logout();
        // A boolean extra with the same key reads as null here and so leads to login.
        boolean toBusiness = "true".equals(getIntent().getStringExtra("needToBusiness"));
        ARouter.getInstance().build(toBusiness ? "/business/chooseSite" : "/user/login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(this);
        finish();
    }
}
