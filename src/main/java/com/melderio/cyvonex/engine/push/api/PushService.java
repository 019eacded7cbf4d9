/*
 * Bind and unbind take a RequestBody that the caller builds, so no converter shapes the request.
 * The answer is parsed as PushBindBean, not as the common envelope.
 */
package com.melderio.cyvonex.engine.push.api;

import com.melderio.cyvonex.engine.push.dto.PushBindBean;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushService {
    @POST("/app/api/push/bind")
    Call<PushBindBean> pushBind(@Body RequestBody body);

    @POST("/app/api/push/unbind")
    Call<PushBindBean> pushUnBind(@Body RequestBody body);
}
