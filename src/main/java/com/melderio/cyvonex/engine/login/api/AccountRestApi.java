/*
 * Retrofit turns both methods into POST requests whose argument is sent as the JSON body. Both
 * answer with a CommonResponse wrapping a LoginBean. Callers get an unexecuted Call, which they
 * must enqueue or execute.
 */
package com.melderio.cyvonex.engine.login.api;

import com.melderio.cyvonex.engine.account.data.dto.LoginBean;
import com.melderio.cyvonex.engine.login.api.model.BindQuickSignUpReqBody;
import com.melderio.cyvonex.engine.login.api.model.SmartLoginRequestBody;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The JSON-body account calls (code login with sign-up, binding a one-key sign-up). */
public interface AccountRestApi {
    @POST("/app/api/intern/parent/smartLogin")
    Call<CommonResponse<LoginBean>> smartLogin(@Body SmartLoginRequestBody body);

    @POST("/app/api/intern/parent/bindQuickSignup")
    Call<CommonResponse<LoginBean>> bindQuickSignup(@Body BindQuickSignUpReqBody body);
}
