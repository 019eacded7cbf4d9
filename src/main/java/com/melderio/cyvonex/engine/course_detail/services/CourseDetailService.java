/*
 * Retrofit interface for lesson detail, phone detail, classroom, replay and status-report calls.
 * Each method only builds a Call, which the caller must execute or enqueue, and each answer comes
 * wrapped in CommonResponse. Every path starts with a slash, so Retrofit resolves it from the base
 * URL's host root and ignores any path on the base URL.
 */
package com.melderio.cyvonex.engine.course_detail.services;

import com.melderio.cyvonex.engine.course_detail.bean.CourseDetailBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseReplayBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseRoomBean;
import com.melderio.cyvonex.engine.course_detail.bean.UpdateResourceStatusReq;
import com.melderio.cyvonex.engine.course_detail.bean.phone.PhoneCourseDetailModel;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** Lesson detail, classroom and replay requests. */
public interface CourseDetailService {
    /**
     * Each map entry becomes its own query parameter, and sign is added alongside them.
     */
    @GET("/app/api/course/classroom/roomInfo")
    Call<CommonResponse<CourseRoomBean>> getClassRoomData(@QueryMap HashMap<String, Object> params, @Query("sign") String sign);

    @GET("/app/api/course/lesson/detail")
    Call<CommonResponse<CourseDetailBean>> getCourseDetailData(@QueryMap HashMap<String, Object> params);

    /**
     * The timestamp is sent as a string query parameter next to the schedule code.
     */
    @GET("/app/api/course/lesson/phoneDetail")
    Call<CommonResponse<PhoneCourseDetailModel>> getPhoneDetailData(@Query("timestamp") String timestamp,
            @Query("classScheduleCode") String classScheduleCode, @Query("sign") String sign);

    @GET("/app/api/course/lesson/replay")
    Call<CommonResponse<CourseReplayBean>> getReplayData(@Query("code") String code, @Query("sign") String sign);

    @POST("/app/api/course/lesson/previewStatus")
    Call<CommonResponse> reportPreviewStatus(@QueryMap HashMap<String, Object> params, @Query("sign") String sign);

    @POST("/app/api/course/classroom/enterStatus")
    Call<CommonResponse> sendEnterRoomStatus(@QueryMap HashMap<String, Object> params, @Query("sign") String sign);

    /**
     * The only call that sends a request body and no sign; Retrofit's configured converter
     * serialises UpdateResourceStatusReq.
     */
    @POST("/app/api/course/lesson/resourceStatus")
    Call<CommonResponse<Object>> updateResourceStatus(@Body UpdateResourceStatusReq req);
}
