/*
 * Retrofit description of the account endpoints. GET lookups cover the review flag, captcha
 * settings, image code and country data. Form-encoded POSTs send and check SMS or email codes,
 * register, reset the password and log in. Retrofit builds the implementation at runtime, and
 * AccountRemoteSource creates it against the common host. Some endpoints wrap their bean in
 * CommonResponse, while the code, register and password calls return the bean directly.
 */
package com.melderio.cyvonex.engine.login.source;

import com.melderio.cyvonex.engine.account.data.dto.ImageCodeBean;
import com.melderio.cyvonex.engine.account.data.dto.LoginBean;
import com.melderio.cyvonex.engine.account.data.dto.RegisterBean;
import com.melderio.cyvonex.engine.account.data.dto.SetPasswordBean;
import com.melderio.cyvonex.engine.account.data.dto.VerifyCodeResp;
import com.melderio.cyvonex.engine.login.choosecountry.bean.CountryBean;
import com.melderio.cyvonex.engine.login.register.model.CaptchaBean;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The backend's account calls: login, sign-up and password reset (form posts, as CaptchaNetInterceptor expects). */
public interface AccountService {
    /** Whether the user's app version is still under review (the reviewed flow opens the guest home). */
    @GET("/app/api/user/versionProgress")
    Call<CommonResponse<Boolean>> getVersionProgress();

    /**
     * Each path begins with a slash, so Retrofit resolves it from the host root and drops any path
     * segment in the base URL.
     */
    @GET("/app/api/intern/verifyCode/captcha")
    Call<CommonResponse<CaptchaBean>> verifyCodeCaptcha();

    /**
     * FieldMap needs FormUrlEncoded: Retrofit refuses a FieldMap method without it, and the pairs
     * are sent as an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST("/app/api/intern/verifyCode/sendSms")
    Call<VerifyCodeResp> getSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/app/api/intern/verifyCode/sendEmail")
    Call<VerifyCodeResp> getEmailCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/app/api/intern/verifyCode/checkSms")
    Call<VerifyCodeResp> checkSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/app/api/intern/verifyCode/checkEmail")
    Call<VerifyCodeResp> checkEmailCode(@FieldMap Map<String, String> params);

    /**
     * The image code is a plain GET with no parameters, and its ImageCodeBean is read unwrapped.
     */
    @GET("/app/api/intern/verifyCode/imageCode")
    Call<ImageCodeBean> getImageCode();

    @FormUrlEncoded
    @POST("/app/api/intern/parent/register")
    Call<RegisterBean> doRegister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/app/api/intern/parent/emailRegister")
    Call<RegisterBean> doEmailRegister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/app/api/intern/parent/submitRegister")
    Call<RegisterBean> submitRegister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/app/api/intern/parent/modifyPwd")
    Call<SetPasswordBean> modifyPwd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/app/api/intern/parent/login")
    Call<CommonResponse<LoginBean>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/app/api/intern/parent/oneKeyLogin")
    Call<CommonResponse<LoginBean>> oneKeyLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/app/api/intern/parent/quickRegister")
    Call<CommonResponse<LoginBean>> quickRegister(@FieldMap Map<String, String> params);

    /**
     * type is a query parameter, and a null value is omitted from the URL.
     */
    @GET("/app/api/intern/country/list")
    Call<CommonResponse<List<CountryBean>>> getCountryCodeList(@Query("type") String type);

    @GET("/app/api/intern/country/remind")
    Call<CommonResponse<String>> getCountryRemind(@Query("type") String type);
}
