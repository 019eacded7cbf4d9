/*
 * Declares the Retrofit calls that several modules share: site config, paid status, children,
 * device models, learning and AI-class data, server time, app status and the equity flow. Each
 * method returns an unsent Call, which runs once through execute or enqueue and can be cancelled
 * with MVPBasePresenter.cancelCall. Answers come wrapped in CommonResponse, or in
 * CommonListResponse for the learning summary. Null @Query values are left out of the URL, and the
 * @Body maps are serialized by the converter. The equity calls all key on the equity's id.
 */
package com.melderio.cyvonex.engine.business.services;

import com.melderio.cyvonex.engine.business.bean.AICourseRoomBean;
import com.melderio.cyvonex.engine.business.bean.AppStatusData;
import com.melderio.cyvonex.engine.business.bean.ServerTimeBean;
import com.melderio.cyvonex.engine.business.bean.AllotResultBean;
import com.melderio.cyvonex.engine.business.bean.AllotStudentBean;
import com.melderio.cyvonex.engine.business.bean.StudentList;
import com.melderio.cyvonex.engine.business.bean.UserPaidInfo;
import com.melderio.cyvonex.engine.business.bean.WaitAllotBean;
import com.melderio.cyvonex.engine.business.presenter.BusinessBasicConfigModel;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import com.melderio.cyvonex.engine.business.bean.LearningInfo;
import com.melderio.cyvonex.engine.network.response.CommonListResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The backend calls shared by the modules.
 */
public interface CommonService {
    /**
     * The answer is typed as BusinessBasicConfigModel, which is what BusinessBasicConfigCallBack
     * receives.
     */
    @GET("/app/api/business/basicConfig")
    Call<CommonResponse<BusinessBasicConfigModel>> getBusinessBasicConfig(@Query("site") String site);

    @GET("/app/api/user/verifyUnpaidUser")
    Call<CommonResponse<UserPaidInfo>> verifyUnpaidUser();

    /** The signed-in account's children (a signed map: timestamp and sign). */
    @GET("/app/api/intern/parent/children")
    Call<CommonResponse<StudentList>> getChildListData(@QueryMap Map<String, Object> signedParams);

    /** The device models that the backend counts as pads. */
    @GET("/app/api/device/padModels")
    Call<CommonResponse<List<String>>> getDeviceTypeModel();

    /** The learning summary of a parent's child. */
    @GET("/app/api/intern/learning/info")
    Call<CommonListResponse<LearningInfo>> getLearningInfo(@Query("parentId") Long parentId, @Query("kidId") Long kidId);

    /** The AI classroom of a student's course (course area). */
    @GET("/app/api/course/ai/roomInfo")
    Call<CommonResponse<AICourseRoomBean>> getAIClassRoomData(@Query("studentId") String studentId, @Query("courseId") long courseId);
    /**
     * Answers a ServerTimeBean whose currentDateTime is in epoch ms, so it compares directly with
     * System.currentTimeMillis().
     */
    @GET("/app/api/business/serverTime")
    Call<CommonResponse<ServerTimeBean>> getServiceTimeData();
    /**
     * The timestamp and sign are passed in already made, in the same timestamp-and-sign form as
     * ChildService.getChildList.
     */
    @GET("/app/api/user/appStatus")
    Call<CommonResponse<AppStatusData>> getAppStatusData(@Query("timestamp") String timestamp, @Query("sign") String sign);
    // children
    /** Purchased lessons (equities) that wait to be allotted to a child. */
    @GET("/app/api/equity/getWaitAllotList")
    Call<CommonResponse<List<WaitAllotBean>>> getWaitAllotList();

    /** The account's children with their allot status (1 = can take the equity). */
    @GET("/app/api/equity/getAllotStudentList")
    Call<CommonResponse<List<AllotStudentBean>>> getAllotStudentList(@Query("equityId") long equityId);

    /** Allots an equity to a child: {equityId, studentId}. */
    @POST("/app/api/equity/allot")
    Call<CommonResponse<AllotResultBean>> allot(@Body HashMap<String, Long> map);

    /** Sets an equity's status: {status (2 = the user put it off), equityId}. */
    @POST("/app/api/equity/changeStatus")
    Call<CommonResponse<Boolean>> changeStatus(@Body HashMap<String, Object> map);
}
