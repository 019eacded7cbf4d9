/*
 * Runs whole login journeys through LoginActivity: a password login from a cold start, a login
 * that still succeeds when the version check fails on one channel, an email login with a mailed
 * code, and the messages for a wrong or empty password. loginScreen routes through ARouter and
 * then builds the activity from the started intent; logIn fills in the account and password, ticks
 * the privacy box and presses login. Success is judged by the home being started and by the token,
 * user id and default child that AccountManager stores.
 */
package com.melderio.cyvonex.engine.login;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import backend.Backend;
import backend.BackendServer;
import cn.com.cyvonex.sayabc.loading.LoadingActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.login.login.LoginActivity;
import com.melderio.cyvonex.engine.login.login.LoginMailFragment;
import com.melderio.cyvonex.engine.login.login.OneKeyLoginActivity;
import com.melderio.cyvonex.engine.utils.SharePreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobTest extends LoginTestBase {

    private LoginActivity loginScreen() {
        ARouter.getInstance().build("/user/login").navigation(app);
        return open(LoginActivity.class);
    }

    private void logIn(Activity screen, String account, String password) {
        type(screen, R.id.et_account, account);
        type(screen, R.id.et_pass, password);
        agreePrivacy(screen);
        click(screen, R.id.b_login);
    }

    @Test
    public void startWithoutTokenReachesLoginAndARightPasswordLogsIn() throws Exception {
        // account() stores the password in encrypted form, while the test types the plain text
        // into the screen.
        Backend.Account account = account("13800000001", "abc123");
        Backend.Child child = backend.state.addChild(account, "Tom");
        SharePreUtil.saveBooleanData(app, "privacy_agree", true);
        // Without a stored token the launch screen goes to one-key login, which then leads to
        // LoginActivity; each screen is built from the intent the previous one fired.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        open(OneKeyLoginActivity.class);
        LoginActivity screen = open(LoginActivity.class);

        logIn(screen, "13800000001", "abc123");
        waitFor(() -> started("PhoneHomeActivity")); // /app/home
        AccountManager manager = AccountManager.getInstance(app);
        assertEquals(account.token, manager.getTokenPreference());
        assertEquals(String.valueOf(account.id), manager.getUserIdPreference());
        // After login the children list is fetched, and the only child becomes the default child.
        assertTrue(backend.served("GET /app/api/intern/parent/children"));
        assertEquals(String.valueOf(child.id), manager.getDefaultChild());
    }

    @Test
    public void onTheHuaweiChannelAFailedVersionCheckStillLogsIn() throws Exception {
        backend.state.addChild(account("13800000003", "abc123"), "Tom");
        // The channel is read from application meta-data, so it is set on the package info before
        // the login screen is created.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("CHANNEL", "huawei");
        // The version-progress route is replaced with one that always fails with a 500, and login
        // must still reach the home.
        backend.route("GET", "/app/api/user/versionProgress", r -> {
            throw new BackendServer.ApiError(500, 500, "DOWN");
        });
        logIn(loginScreen(), "13800000003", "abc123");
        waitFor(() -> started("PhoneHomeActivity")); // /app/home
    }

    @Test
    public void anEmailAndAMailedCodeLogIn() throws Exception {
        Backend.Account account = backend.state.addAccount(null, "mum@example.com", null);
        LoginActivity screen = loginScreen();
        // Switching to mail login goes through the nav host, and the wait makes sure
        // LoginMailFragment is the primary fragment before its views are used.
        click(screen, R.id.tv_login_mail);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.vkg_login_nav_host)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof LoginMailFragment);
        click(screen, R.id.tv_access_code_login);
        type(screen, R.id.et_account, "mum@example.com");
        click(screen, R.id.validate_code_send);
        waitFor(() -> backend.state.sentCodes.containsKey("mum@example.com"));
        // The code typed is the one the backend recorded for the address.
        type(screen, R.id.et_validate_code, backend.state.sentCodes.get("mum@example.com"));
        agreePrivacy(screen);
        assertTrue(screen.findViewById(R.id.b_login).isEnabled());
        click(screen, R.id.b_login);
        waitFor(() -> account.token != null && account.token.equals(AccountManager.getInstance(app).getTokenPreference()));
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessage() throws Exception {
        account("13800000002", "abc123");
        LoginActivity screen = loginScreen();
        logIn(screen, "13800000002", "wrong99");
        waitFor(() -> backend.served("POST /app/api/intern/parent/login"));
        waitFor(() -> toast().equals("Wrong account or password"));
        // A rejected login leaves the stored token empty.
        assertEquals("", AccountManager.getInstance(app).getTokenPreference());
    }

    @Test
    public void anEmptyPasswordShowsTheHint() {
        LoginActivity screen = loginScreen();
        type(screen, R.id.et_account, "13800000003");
        // No password has been typed, and the hint toast is checked immediately after the click
        // without any wait.
        click(screen, R.id.b_login);
        assertEquals(screen.getString(R.string.login_app_tips_password_cannot_null), toast());
        // Passes if no request was made at all, or if none of the requests made was the login
        // post.
        assertTrue(backend.requests.isEmpty() || !backend.served("POST /app/api/intern/parent/login"));
    }
}
