/*
 * Drives requests through the app's normal screens and network calls so that the authorization and
 * captcha interceptors each take a branch. A stored token the backend never issued sends the app
 * through logout back to login with the token cleared. A token for an account marked tempPassword
 * opens the reset screen while the request reports TEMP_PASSWORD_FORBIDDEN. With captchaRequired
 * set, asking for a registration code goes through the captcha, whose outcome is fixed in advance
 * by setAnswer.
 */
package com.melderio.cyvonex.engine.login;

import android.view.View;

import backend.Backend;
import cn.com.cyvonex.sayabc.loading.LoadingActivity;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.account.UserInfoPreferences;
import com.melderio.cyvonex.engine.business.bean.StudentList;
import com.melderio.cyvonex.engine.business.services.CommonService;
import com.melderio.cyvonex.engine.login.forget.ResetPassWordActivity;
import com.melderio.cyvonex.engine.login.gt.Geetest4;
import com.melderio.cyvonex.engine.login.login.LoginActivity;
import com.melderio.cyvonex.engine.login.logout.LogoutActivity;
import com.melderio.cyvonex.engine.login.register.RegisterActivity;
import com.melderio.cyvonex.engine.login.widget.PhoneNumberInputLayout;
import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestMapUtil;
import com.melderio.cyvonex.engine.network.utils.RequestUtil;
import com.melderio.cyvonex.engine.utils.SharePreUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** AuthorizationIntercept's and CaptchaNetInterceptor's branches, through the app's calls. */
public class InterceptorTest extends LoginTestBase {

    @Test
    public void anUnknownTokenLogsOutAndReturnsToLogin() {
        // The backend never issued this value, so the first authorized call made with it is
        // rejected.
        UserInfoPreferences.setToken(app, "stale-token");
        SharePreUtil.saveBooleanData(app, "privacy_agree", true);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The screens are opened in the order the app starts them: launch, then logout, then
        // login.
        open(LogoutActivity.class);
        started(LoginActivity.class);
        // The rejected token must be removed from the stored preferences.
        assertEquals("", AccountManager.getInstance(app).getTokenPreference());
    }

    @Test
    public void aTempPasswordTokenOpensTheResetScreen() throws Exception {
        Backend.Account account = account("13600000001", "temp12");
        // Marking the account tempPassword makes the backend refuse its token on normal calls.
        account.tempPassword = true;
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
        String[] error = new String[1];
        // Any authorized call would do; the child list request is sent with a signed parameter
        // map, and its callback only records the error message.
        RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(CommonService.class)
                .getChildListData(RequestMapUtil.getRequestSignMap(new HashMap<>()))
                .enqueue(new NetCallBack<CommonResponse<StudentList>>() {
                    @Override
                    public void onSuccessful(Call<CommonResponse<StudentList>> call, Response<CommonResponse<StudentList>> response) {
                    }

                    @Override
                    public void errorMsg(String code, String msg) {
                        error[0] = msg;
                    }
                });
        ResetPassWordActivity reset = open(ResetPassWordActivity.class);
        // The reset screen was opened by the interceptor, not by a user action, and shows its
        // status tips.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.tv_status_tips).getVisibility());
        waitFor(() -> "TEMP_PASSWORD_FORBIDDEN".equals(error[0]));
    }

    private RegisterActivity askForCode(String phone) {
        // Makes the backend require a captcha before it will send a code.
        backend.state.captchaRequired = true;
        ARouter.getInstance().build("/user/register").navigation(app);
        RegisterActivity screen = open(RegisterActivity.class);
        ((PhoneNumberInputLayout) screen.findViewById(R.id.phone_num_layout)).getInputEdit().setText(phone);
        // Tapping b_code with a phone number entered sends the code request that the captcha
        // interceptor handles.
        click(screen, R.id.b_code);
        return screen;
    }

    @Test
    public void aPassedCaptchaResendsTheCodeRequest() {
        // The captcha will report success, so the code request is expected to go through after the
        // captcha call.
        Geetest4.setAnswer(true);
        askForCode("13600000002");
        waitFor(() -> backend.state.sentCodes.containsKey("13600000002"));
        assertTrue(backend.served("GET /app/api/intern/verifyCode/captcha"));
    }

    @Test
    public void aCancelledCaptchaSendsNoCodeAndFreesTheButton() {
        Geetest4.setAnswer(false);
        RegisterActivity screen = askForCode("13600000003");
        // The button is disabled right after the tap and becomes enabled again once the cancelled
        // captcha has ended the request.
        assertFalse(screen.findViewById(R.id.b_code).isEnabled());
        waitFor(() -> screen.findViewById(R.id.b_code).isEnabled());
        assertEquals("Captcha Cancel", toast());
        assertFalse(backend.state.sentCodes.containsKey("13600000003"));
    }
}
