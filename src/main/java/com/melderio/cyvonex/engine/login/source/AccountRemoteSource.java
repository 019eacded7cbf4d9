/*
 * Static entry points for the account endpoints. Each method builds an AccountService proxy
 * against the common host and returns the matching Retrofit Call without running it. Callers
 * choose enqueue or execute, and a Call runs only once, so a retry needs clone or a fresh call.
 * Parameter maps are TreeMaps, so the form fields reach AccountService's FieldMap in sorted key
 * order.
 */
package com.melderio.cyvonex.engine.login.source;

import com.melderio.cyvonex.engine.account.data.dto.ImageCodeBean;
import com.melderio.cyvonex.engine.account.data.dto.LoginBean;
import com.melderio.cyvonex.engine.account.data.dto.RegisterBean;
import com.melderio.cyvonex.engine.account.data.dto.SetPasswordBean;
import com.melderio.cyvonex.engine.account.data.dto.VerifyCodeResp;
import com.melderio.cyvonex.engine.login.choosecountry.bean.CountryBean;
import com.melderio.cyvonex.engine.login.register.model.CaptchaBean;
import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestUtil;

import java.util.List;
import java.util.TreeMap;

import retrofit2.Call;

/**
 * The account calls, on the common host.
 */
public class AccountRemoteSource {
    /**
     * Asks RequestUtil for the common host's instance and creates a new proxy on every call, so
     * the host is read when each method runs and no proxy is kept between calls.
     */
    private static AccountService service() {
        return RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(AccountService.class);
    }

    public static Call<CommonResponse<Boolean>> getVersionProgress() {
        return service().getVersionProgress();
    }

    public static Call<CommonResponse<CaptchaBean>> verifyCodeCaptcha() {
        return service().verifyCodeCaptcha();
    }

    /**
     * Form fields come from params. Retrofit's FieldMap rejects a null key or value with
     * IllegalArgumentException, so callers must fill every entry.
     */
    public static Call<VerifyCodeResp> getSmsCode(TreeMap<String, String> params) {
        return service().getSmsCode(params);
    }

    public static Call<VerifyCodeResp> getEmailCode(TreeMap<String, String> params) {
        return service().getEmailCode(params);
    }

    public static Call<VerifyCodeResp> checkSmsCode(TreeMap<String, String> params) {
        return service().checkSmsCode(params);
    }

    public static Call<VerifyCodeResp> checkEmailCode(TreeMap<String, String> params) {
        return service().checkEmailCode(params);
    }

    public static Call<RegisterBean> doRegister(TreeMap<String, String> params) {
        return service().doRegister(params);
    }

    public static Call<RegisterBean> doEmailRegister(TreeMap<String, String> params) {
        return service().doEmailRegister(params);
    }

    public static Call<RegisterBean> submitRegister(TreeMap<String, String> params) {
        return service().submitRegister(params);
    }

    public static Call<SetPasswordBean> modifyPwd(TreeMap<String, String> params) {
        return service().modifyPwd(params);
    }

    /**
     * Unlike the register and code calls, the login calls wrap their LoginBean in CommonResponse.
     */
    public static Call<CommonResponse<LoginBean>> login(TreeMap<String, String> params) {
        return service().login(params);
    }

    public static Call<CommonResponse<LoginBean>> oneKeyLogin(TreeMap<String, String> params) {
        return service().oneKeyLogin(params);
    }

    public static Call<CommonResponse<LoginBean>> quickRegister(TreeMap<String, String> params) {
        return service().quickRegister(params);
    }

    public static Call<ImageCodeBean> getImageCode() {
        return service().getImageCode();
    }

    /**
     * type goes out as a query parameter, and Retrofit leaves a null type out of the URL.
     */
    public static Call<CommonResponse<List<CountryBean>>> getCountryCodeList(String type) {
        return service().getCountryCodeList(type);
    }

    public static Call<CommonResponse<String>> getCountryRemind(String type) {
        return service().getCountryRemind(type);
    }
}
