package com.melderio.cyvonex.engine.login.source;

import com.melderio.cyvonex.engine.login.register.model.CaptchaBean;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The backend's account calls.
 */
public interface AccountService {
    /** Whether the user's app version is still under review (the reviewed flow opens the guest home). */
    @GET("/app/api/user/versionProgress")
    Call<CommonResponse<Boolean>> getVersionProgress();

    @GET("/app/api/intern/verifyCode/captcha")
    Call<CommonResponse<CaptchaBean>> verifyCodeCaptcha();
}
