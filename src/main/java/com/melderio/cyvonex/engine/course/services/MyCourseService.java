/*
 * Retrofit declarations for the my-courses endpoints. Each method returns an unstarted Call that
 * the caller must enqueue or execute. Replies that hold a list come wrapped in CommonListResponse,
 * and replies with a single object in CommonResponse. Several requests take a HashMap of query
 * parameters, so the caller decides the keys and no name is checked here.
 */
package com.melderio.cyvonex.engine.course.services;

import com.melderio.cyvonex.engine.course.bean.CourseOrderlyLevelBean;
import com.melderio.cyvonex.engine.course.bean.CourseOrderlyUnitBean;
import com.melderio.cyvonex.engine.course.bean.DinoRightsExistsResp;
import com.melderio.cyvonex.engine.course.bean.MyAICourseListBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseListBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseListHierarchyBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseTypeBean;
import com.melderio.cyvonex.engine.course.bean.SubjectBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.network.response.CommonListResponse;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** My courses: subjects, course type cards, and the lessons of a card. */
public interface MyCourseService {
    @GET("/app/api/mycourse/subjectList")
    Call<CommonListResponse<SubjectBean>> getSubjectList(@Query("grade") String grade);

    @GET("/app/api/mycourse/courseTypeList")
    Call<CommonListResponse<MyCourseTypeBean>> getCourseTypeList(@QueryMap HashMap<String, Object> params);

    @GET("/app/api/mycourse/lessonListRandom")
    Call<CommonListResponse<CourseBean>> getLessonListRandom(@QueryMap HashMap<String, Object> params);

    @GET("/app/api/mycourse/lessonListOrderly")
    Call<CommonResponse<MyCourseListBean>> getLessonListByOrderly(@QueryMap HashMap<String, Object> params);

    @GET("/app/api/mycourse/hierarchy")
    Call<CommonResponse<MyCourseListHierarchyBean>> getMyCourseListHierarchy(@QueryMap HashMap<String, Object> params);

    @GET("/app/api/mycourse/levels")
    Call<CommonResponse<CourseOrderlyLevelBean>> getLevelByCourseId(@Query("courseId") long courseId, @Query("studentId") String studentId);

    @GET("/app/api/mycourse/units")
    Call<CommonListResponse<CourseOrderlyUnitBean>> getUnitsByLevelId(@QueryMap HashMap<String, Object> params);

    @GET("/app/api/mycourse/unitsByCourse")
    Call<CommonListResponse<CourseOrderlyUnitBean>> getOrderlyUnitDataFromCourseId(@Query("courseId") long courseId);

    @GET("/app/api/mycourse/dinoRights")
    Call<CommonResponse<DinoRightsExistsResp>> hasDinoRights(@Query("userId") String userId);

    @GET("/app/api/mycourse/aiLessonList")
    Call<CommonResponse<MyAICourseListBean>> getAICourseLessonList(@Query("studentId") String studentId,
            @Query("terminalYear") String terminalYear, @Query("courseId") Long courseId, @Query("levelId") Long levelId,
            @Query("unitId") Long unitId, @Query("pageNum") int pageNum);
}
