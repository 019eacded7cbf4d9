/*
 * Retrofit turns each method into a GET that sends the token as the Authorization header and each
 * map entry as a query parameter; the returned Call does nothing until it is executed or enqueued.
 */
package com.melderio.cyvonex.engine.web.courseweb;

import com.melderio.cyvonex.engine.network.response.CommonResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public interface CourseWareService {
    /** Phone: lessonId, scheduleCode, timestamp, sign. */
    @GET("/app/api/courseware/getCourseWareForApp")
    Call<CommonResponse<CourseWareBean>> getCourseWareDataForApp(@Header("Authorization") String token, @QueryMap Map<String, Object> params);

    /** Pad: the same plus courseId. */
    @GET("/app/api/courseware/getCourseWare")
    Call<CommonResponse<CourseWareBean>> getCourseWareData(@Header("Authorization") String token, @QueryMap Map<String, Object> params);
}
