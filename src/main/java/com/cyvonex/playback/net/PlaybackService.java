/*
 * Declares the two Retrofit GET endpoints used by PlaybackRequest, each returning an RxJava 1
 * Observable that performs the call when subscribed.
 */
package com.cyvonex.playback.net;

import com.cyvonex.playback.net.bean.resp.StarResponseBean;
import com.cyvonex.playback.net.bean.resp.VKRoomInfoResp;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PlaybackService {

    /**
     * 房间信息
     */
    @GET("api/noncore/class/{classId}/student/{studentId}/room/info")
    Observable<VKRoomInfoResp> getRoomInfo(@Path("classId") String classId, @Path("studentId") String studentId, @QueryMap Map<String,String> params, @HeaderMap Map<String, String> header);
    @GET("api/learning/class/{classId}/stars/info")
    Observable<StarResponseBean> getStarData(@Path("classId") String classId, @Query("studentId") String studentId, @QueryMap Map<String,String> params, @HeaderMap Map<String, String> header);

}
