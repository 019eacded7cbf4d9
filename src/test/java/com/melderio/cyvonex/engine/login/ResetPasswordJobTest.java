package com.melderio.cyvonex.engine.login;

import backend.Backend;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.data.dto.VerifyCodeResp;
import com.melderio.cyvonex.engine.login.forget.FindPassWordContract;
import com.melderio.cyvonex.engine.login.forget.FindPassWordPresenter;
import com.melderio.cyvonex.engine.login.forget.ResetPassWordActivity;
import com.melderio.cyvonex.engine.login.login.LoginActivity;
import com.melderio.cyvonex.engine.utils.secret.SecretUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ResetPasswordJobTest extends LoginTestBase {

    @Test
    public void aTempPasswordLoginGoesThroughTheResetScreen() throws Exception {
        Backend.Account account = account("13700000001", "temp12");
        account.tempPassword = true;
        ARouter.getInstance().build("/user/login").navigation(app);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, "13700000001");
        type(login, R.id.et_pass, "temp12");
        agreePrivacy(login);
        click(login, R.id.b_login);

        ResetPassWordActivity reset = open(ResetPassWordActivity.class);
        type(reset, R.id.pw_first, "newpw1");
        type(reset, R.id.pw_again, "newpw2");
        click(reset, R.id.confirm);
        assertEquals(reset.getString(R.string.secret_not_same), toast());
        type(reset, R.id.pw_again, "newpw1");
        click(reset, R.id.confirm);
        waitFor(() -> logged("/app/home"));
        assertEquals(SecretUtil.encrypt("newpw1"), account.password);
        assertFalse(account.tempPassword);
    }

    /** The forgot-password calls: send a code, check it for a reset token, set the new password. */
    @Test
    public void forgotPasswordBySms() throws Exception {
        Backend.Account account = account("13700000002", "old123");
        List<String> events = new ArrayList<>();
        String[] resetToken = new String[1];
        FindPassWordPresenter presenter = new FindPassWordPresenter();
        presenter.attachView(new FindPassWordContract.ToFindView() {
            @Override public void sendCodeSuccess() { events.add("sent"); }
            @Override public void checkCodeFail(String code, String msg) { events.add("bad code: " + msg); }
            @Override public void checkCodeSuccess(VerifyCodeResp.Data data) { resetToken[0] = data.getToken(); events.add("checked"); }
            @Override public void modifyPWFail(String code, String msg) { events.add("failed: " + msg); }
            @Override public void modifyPWSuccess() { events.add("changed"); }
        });
        presenter.getSMSCode("13700000002", "86");
        waitFor(() -> events.contains("sent"));
        presenter.checkPhone("13700000002", "bad", "86");
        waitFor(() -> events.contains("bad code: The verification code is wrong"));
        presenter.checkPhone("13700000002", backend.state.sentCodes.get("13700000002"), "86");
        waitFor(() -> events.contains("checked"));
        presenter.modifyPassword("new456", resetToken[0], "86");
        waitFor(() -> events.contains("changed"));
        assertEquals(SecretUtil.encrypt("new456"), account.password);
    }
}
