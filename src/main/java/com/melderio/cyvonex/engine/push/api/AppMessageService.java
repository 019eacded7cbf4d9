/*
 * A Retrofit interface whose calls return the common envelope. The paths start with "/", so they
 * resolve from the host root and replace any path in the base URL.
 */
package com.melderio.cyvonex.engine.push.api;

import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.push.api.dto.NewsReq;
import com.melderio.cyvonex.engine.push.api.dto.NewsResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The in-app messages (AppMessageBar): the user's unread ones, and marking them read. */
public interface AppMessageService {
    @GET("/app/api/message/news")
    Call<CommonResponse<NewsResp>> getNews(@Query("userId") String userId);

    @POST("/app/api/message/news/read")
    Call<CommonResponse<Boolean>> updateNewsStatus(@Body NewsReq req);
}
