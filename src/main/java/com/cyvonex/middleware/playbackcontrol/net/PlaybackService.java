/*
 * Declares the Retrofit endpoints for the two playback requests. Each returns a cold RxJava
 * Observable that performs the GET when subscribed and maps the JSON body into its bean through
 * the client's converter. Relative paths resolve against that client's base URL.
 */
package com.cyvonex.middleware.playbackcontrol.net;

import com.cyvonex.middleware.playbackcontrol.net.bean.GatewayResponseBean;
import com.cyvonex.middleware.playbackcontrol.net.bean.VKMiddleRoomInfoResp;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PlaybackService {

    /**
     * {classId} is replaced with the URL-encoded classId. QueryMap entries are appended as extra
     * query parameters and HeaderMap entries become request headers, so shared parameters and
     * headers need not be listed one by one.
     */
    @GET("api/noncore/class/{classId}/replay/ipad")
    Observable<GatewayResponseBean> getPlaybackData(@Path("classId") String classId,
                                                       @Query("studentId") String studentId,
                                                       @QueryMap Map<String, String> commmonParams,
                                                       @HeaderMap Map<String, String> commmonHeader);


    /**
     * Each argument becomes one query parameter under its annotated name, and Retrofit omits any
     * whose value is null.
     */
    @GET("api/public/altar/v2/classroom/replay")
         Observable<VKMiddleRoomInfoResp> getPlayBackUrl(@Query("roomId") String roomId,
                                                           @Query("appid") String appId,
                                                           @Query("token") String token,
                                                           @Query("clientId") String clientId,
                                                           @Query("protocol") String protocol,
                                                           @Query("classType") String classType,
                                                           @Query("role") String role,
                                                           @Query("completeReplay") String completeReplay,
                                                           @Query("userId") String userId,
                                                           @Query("userName") String userName,
                                                           @Query("timestamp") String timestamp);
}
