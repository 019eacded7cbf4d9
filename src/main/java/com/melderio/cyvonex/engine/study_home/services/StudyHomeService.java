/*
 * Declares the Retrofit endpoints for the study home: bottom tabs, a tab's cards, Dino rights,
 * subjects, home lessons and AI courses. Several endpoints appear twice, once returning a Call for
 * callback use and once an RxJava Observable for chaining, with the same path and parameters.
 */
package com.melderio.cyvonex.engine.study_home.services;

import com.melderio.cyvonex.engine.course.bean.DinoRightsExistsResp;
import com.melderio.cyvonex.engine.course_detail.bean.AICourseBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.network.response.CommonListResponse;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.study_home.model.SubjectData;
import com.melderio.cyvonex.engine.study_home.model.TabData;
import com.melderio.cyvonex.engine.study_home.model.TabItemData;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface StudyHomeService {
    /**
     * The leading slash makes each path resolve from the host root of the base URL, dropping any
     * path the base URL has.
     */
    @GET("/api/intern/app/studyHome/tabBar")
    Call<CommonListResponse<TabData>> getTabBarList();

    @GET("/api/intern/app/studyHome/tabItems")
    Call<CommonListResponse<TabItemData>> getTabBarItems(@Query("tabCode") String tabCode);

    @GET("/api/intern/app/dino/rights/exists")
    Call<CommonResponse<DinoRightsExistsResp>> hasDinoRights(@Query("userId") String userId);

    @GET("/api/intern/app/dino/rights/exists")
    Observable<CommonResponse<DinoRightsExistsResp>> hasDinoRightsObservable(@Query("userId") String userId);

    @GET("/api/intern/app/studyHome/subjects")
    Observable<CommonListResponse<SubjectData>> getSubjectList(@Query("studentId") String studentId);

    @GET("/api/intern/app/studyHome/lessons")
    Call<CommonListResponse<CourseBean>> getHomeLessonData(@QueryMap Map<String, Object> map);

    @GET("/api/intern/app/studyHome/lessons")
    Observable<CommonListResponse<CourseBean>> getHomeLessonDataObservable(@QueryMap HashMap<String, Object> map);

    @GET("/api/intern/app/studyHome/aiCourses")
    Call<CommonListResponse<AICourseBean>> getAICourseList(@Query("studentId") String studentId, @Query("type") int type);

    @GET("/api/intern/app/studyHome/aiCourses")
    Observable<CommonListResponse<AICourseBean>> getAICourseListObservable(@Query("studentId") String studentId, @Query("type") int type);
}
