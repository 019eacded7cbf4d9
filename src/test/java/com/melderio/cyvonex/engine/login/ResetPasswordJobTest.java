/*
 * Drives the password-reset flows end to end through the real login screens against the test
 * backend's state. The first test logs in with an account flagged as having a temporary password,
 * and that login must land on the reset screen. The second reaches the same reset screen from the
 * forgot-password link, once through the phone form and once through the mail form. Both check the
 * result in the backend account: the stored password is the encrypted new one and the temporary
 * flag is cleared, or a later login yields the token the app keeps.
 */
package com.melderio.cyvonex.engine.login;

import backend.Backend;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.login.forget.FindPassWordActivity;
import com.melderio.cyvonex.engine.login.forget.ResetPassWordActivity;
import com.melderio.cyvonex.engine.login.login.LoginActivity;
import com.melderio.cyvonex.engine.login.login.LoginMailFragment;
import com.melderio.cyvonex.engine.login.widget.PhoneNumberInputLayout;
import com.melderio.cyvonex.engine.utils.secret.SecretUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ResetPasswordJobTest extends LoginTestBase {

    @Test
    public void aTempPasswordLoginGoesThroughTheResetScreen() throws Exception {
        Backend.Account account = account("13700000001", "temp12");
        // With the flag set, the correct login below is expected to open the reset screen rather
        // than the home.
        account.tempPassword = true;
        ARouter.getInstance().build("/user/login").navigation(app);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, "13700000001");
        type(login, R.id.et_pass, "temp12");
        // The privacy box is ticked before every login click in these tests.
        agreePrivacy(login);
        click(login, R.id.b_login);

        ResetPassWordActivity reset = open(ResetPassWordActivity.class);
        type(reset, R.id.pw_first, "newpw1");
        // Two different entries first: confirm must refuse them with the not-same toast and leave
        // the screen open, so the second field can be retyped.
        type(reset, R.id.pw_again, "newpw2");
        click(reset, R.id.confirm);
        assertEquals(reset.getString(R.string.secret_not_same), toast());
        type(reset, R.id.pw_again, "newpw1");
        click(reset, R.id.confirm);
        waitFor(() -> started("PhoneHomeActivity")); // /app/home
        // The backend holds the password in the app's encrypted form, so the check compares
        // against SecretUtil.encrypt of the new text, not the plain text.
        assertEquals(SecretUtil.encrypt("newpw1"), account.password);
        assertFalse(account.tempPassword);
    }

    /** Forgot password from the login screen: codes by SMS and e-mail, checked for a reset token. */
    @Test
    public void forgotPasswordFromTheLoginScreen() throws Exception {
        Backend.Account account = backend.state.addAccount("13700000002", "dad@example.com", SecretUtil.encrypt("old123"));
        ARouter.getInstance().build("/user/login").navigation(app);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        FindPassWordActivity bySms = open(FindPassWordActivity.class);
        type(bySms, R.id.et_validate, "123456");
        click(bySms, R.id.confirm);
        assertEquals(bySms.getString(R.string.login_app_tips_please_enter_valid_mobile_number), toast());
        ((PhoneNumberInputLayout) bySms.findViewById(R.id.phone_num_layout)).getInputEdit().setText("13700000002");
        click(bySms, R.id.b_code);
        waitFor(() -> backend.state.sentCodes.containsKey("13700000002"));
        // Prefixing "1" to the code that was sent guarantees a wrong code, so the backend answers
        // with the wrong-code message.
        type(bySms, R.id.et_validate, "1" + backend.state.sentCodes.get("13700000002"));
        click(bySms, R.id.confirm);
        waitFor(() -> toast().equals("The verification code is wrong"));

        // Switching the login screen to its mail tab changes what the forgot link opens: the same
        // find screen, but with the mail field filled below.
        click(login, R.id.tv_login_mail);
        // The mail fragment becomes the primary navigation fragment of the nav host, so the wait
        // lasts until that navigation has finished.
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.vkg_login_nav_host)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof LoginMailFragment);
        click(login, R.id.tv_forget_pwd);
        FindPassWordActivity byMail = open(FindPassWordActivity.class);
        type(byMail, R.id.mail_single_line, "dad@example.com");
        click(byMail, R.id.b_code);
        waitFor(() -> backend.state.sentCodes.containsKey("dad@example.com"));
        type(byMail, R.id.et_validate, backend.state.sentCodes.get("dad@example.com"));
        click(byMail, R.id.confirm);
        ResetPassWordActivity reset = open(ResetPassWordActivity.class);
        // A correct code replaces the find screen with the reset screen, so the find screen is
        // already finishing.
        assertTrue(byMail.isFinishing());
        type(reset, R.id.pw_first, "new456");
        type(reset, R.id.pw_again, "new456");
        click(reset, R.id.confirm);
        // After the reset the login screen opens again, and signing in with the new password must
        // produce the token that AccountManager has stored.
        LoginActivity again = open(LoginActivity.class);
        type(again, R.id.et_account, "13700000002");
        type(again, R.id.et_pass, "new456");
        agreePrivacy(again);
        click(again, R.id.b_login);
        waitFor(() -> account.token != null && account.token.equals(AccountManager.getInstance(app).getTokenPreference()));
    }
}
