/*
 * Checks the user guide screen: opened with showClose it shows the back icon, its two entrances
 * start the login and register screens, and a local sign-in-success broadcast makes it finish
 * itself.
 */
package com.melderio.cyvonex.engine.login;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.login.guide.UserGuideActivity;
import com.melderio.cyvonex.engine.login.login.LoginActivity;
import com.melderio.cyvonex.engine.login.register.RegisterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UserGuideJobTest extends LoginTestBase {

    @Test
    public void guideOpensLoginAndRegisterAndClosesOnSignIn() {
        ARouter.getInstance().build("/user/guide").withBoolean("showClose", true).navigation(app);
        UserGuideActivity guide = open(UserGuideActivity.class);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_back).getVisibility());
        click(guide, R.id.login_entrance);
        started(LoginActivity.class);
        click(guide, R.id.register_entrance);
        started(RegisterActivity.class);

        // Sent through LocalBroadcastManager, so only receivers registered with the app's local
        // manager see it.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("cyvonex.intent.action.SIGN_IN_SUCCESS"));
        waitFor(guide::isFinishing);
    }
}
