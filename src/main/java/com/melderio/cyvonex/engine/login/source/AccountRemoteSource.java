package com.melderio.cyvonex.engine.login.source;

import com.melderio.cyvonex.engine.login.register.model.CaptchaBean;
import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestUtil;

import retrofit2.Call;

/**
 * The account calls, on the common host.
 */
public class AccountRemoteSource {
    private static AccountService service() {
        return RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(AccountService.class);
    }

    public static Call<CommonResponse<Boolean>> getVersionProgress() {
        return service().getVersionProgress();
    }

    public static Call<CommonResponse<CaptchaBean>> verifyCodeCaptcha() {
        return service().verifyCodeCaptcha();
    }
}
