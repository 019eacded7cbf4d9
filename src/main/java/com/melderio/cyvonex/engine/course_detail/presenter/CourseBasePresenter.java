/*
 * Sends the course room, AI room, replay, server time, app status and reporting requests for
 * course screens, each through a Retrofit service built by getRequestUtil and enqueued
 * asynchronously. Each enqueued call is kept in a field so that cancelRequest can cancel it when
 * the presenter is torn down. Callbacks that notify the view look it up with getViewInterface when
 * the response arrives, so a detached view gets nothing. Several requests sign their parameter map
 * with SignUtil.makeSign, and the three reporting calls ignore their responses.
 */
package com.melderio.cyvonex.engine.course_detail.presenter;

import android.text.TextUtils;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter;
import com.melderio.cyvonex.engine.business.bean.AICourseRoomBean;
import com.melderio.cyvonex.engine.business.bean.AppStatusData;
import com.melderio.cyvonex.engine.business.bean.ServerTimeBean;
import com.melderio.cyvonex.engine.business.services.CommonService;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseReplayBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseRoomBean;
import com.melderio.cyvonex.engine.course_detail.bean.UpdateResourceStatusReq;
import com.melderio.cyvonex.engine.course_detail.inter.CourseBaseInter;
import com.melderio.cyvonex.engine.course_detail.services.CourseDetailService;
import com.melderio.cyvonex.engine.course_detail.trace.RoomTrace;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.callback.VKCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.SignUtil;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.SharePreUtil;
import com.melderio.cyvonex.engine.utils.VLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

public class CourseBasePresenter<T extends CourseBaseInter> extends MVPBasePresenter<T> {

    /**
     * Used only to turn beans into JSON strings for RoomTrace logging.
     */
    private final Gson mGson = new Gson();

    /**
     * Each call field holds the most recent call its method started. A second call of the same
     * method overwrites the reference, so cancelRequest reaches only the latest one.
     */
    protected Call<CommonResponse<CourseReplayBean>> replayDataCall;

    private Call<CommonResponse<AppStatusData>> appStatusDataCall;

    private Call<CommonResponse<Object>> updateResourceStatusCall;

    protected Call<CommonResponse> enterRoomStatusCall;

    protected Call<CommonResponse<CourseRoomBean>> classRoomDataCall;

    protected Call<CommonResponse<ServerTimeBean>> serviceTimeDataCall;

    private Call<CommonResponse> reportPreviewStatusCall;

    private Call<CommonResponse<AICourseRoomBean>> aiCourseRoomCall;

    @Override
    public void cancelRequest() {
        // The base class is cancelled first; subclasses override this and call super so that their
        // own calls are added to the same teardown.
        super.cancelRequest();
        cancelCall(replayDataCall);
        cancelCall(enterRoomStatusCall);
        cancelCall(classRoomDataCall);
        cancelCall(serviceTimeDataCall);
        cancelCall(reportPreviewStatusCall);
        cancelCall(updateResourceStatusCall);
        cancelCall(aiCourseRoomCall);
        cancelCall(appStatusDataCall);
    }

    public Call<CommonResponse<AICourseRoomBean>> getAIRoomData(final long courseId){
        final CommonService commonService = getRequestUtil().create(CommonService.class);

        // Without a default child no request is made and null is returned, so callers must handle
        // a null Call.
        final String studentId = AccountManager.getInstance().getDefaultChild();
        if(TextUtils.isEmpty(studentId)){
            return null;
        }

        aiCourseRoomCall = commonService.getAIClassRoomData(studentId, courseId);
        aiCourseRoomCall.enqueue(new NetCallBack<CommonResponse<AICourseRoomBean>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<AICourseRoomBean>> call, Response<CommonResponse<AICourseRoomBean>> response) {
                CourseBaseInter viewInterface = getViewInterface();
                // A missing view is also routed through errorMsg, which checks the view again and
                // then delivers nothing.
                if(response == null || !response.isSuccessful() || viewInterface == null){
                    errorMsg(response.message());
                    return;
                }

                // The studentId and courseId captured when the request was made are passed back
                // with the data, so the view knows which room the result belongs to.
                viewInterface.onGetAIClassRoomSuccess(response.body().getData(), studentId, courseId);
            }

            @Override
            public void errorMsg(String message) {
                CourseBaseInter baseInter = getViewInterface();
                if(baseInter != null){
                    baseInter.onGetAIClassRoomFailed(message);
                }
            }
        });

        return aiCourseRoomCall;
    }

    /**
     * 进入排课房间，需要获取对应房间里数据
     * @param courseBean      直播课程信息
     * @param planId
     * @return
     */
    public Call<CommonResponse<CourseRoomBean>> getCourseRoomData(final CourseBean courseBean, long planId) {
        // The request is traced with the course as JSON before anything is sent, so failed
        // requests still leave a record.
        RoomTrace.getInstance().triggerRequestRoomData(mGson.toJson(courseBean));
        CourseDetailService courseDetailService = getRequestUtil().create(CourseDetailService.class);
        HashMap<String, Object> requestMap = new HashMap();

        //planId 有效时优先使用，否则取排课 id
        long classId = planId > 0 ? planId : courseBean.getScheduleId();
        // Example: planId 0 sends the course's scheduleId as classId, while planId 123 sends 123.
        requestMap.put("classId", classId);
        // The timestamp goes into the map before signing, so the signature covers it.
        requestMap.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // The same map that is signed is sent, so the two must stay in step if keys are added.
        classRoomDataCall = courseDetailService.getClassRoomData(requestMap, SignUtil.makeSign(requestMap, true));

        classRoomDataCall.enqueue(new VKCallBack<CommonResponse<CourseRoomBean>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<CourseRoomBean>> call, Response<CommonResponse<CourseRoomBean>> response) {
                CourseBaseInter baseInter = getViewInterface();
                if (response == null || !response.isSuccessful() || baseInter == null) {
                    // A failed response is traced with its text and message, then reported as a
                    // failure together with its HTTP code.
                    RoomTrace.getInstance().triggerRequestRoomDataUnKnow(response.toString(), response.message());
                    errorMsg(response.message(), response.code());
                    return;
                }
                CourseRoomBean data = response.body().getData();

                String courseRoomInfo = mGson.toJson(data);
                // Success is traced with the room data as JSON before the view receives it along
                // with the original course.
                RoomTrace.getInstance().triggerRequestRoomDataSuccess(courseRoomInfo);
                baseInter.onGetClassRoomSuccess(data, courseBean);

            }

            @Override
            public void errorMsg(String message, int errorCode) {
                RoomTrace.getInstance().triggerRequestRoomDataFailed(message, errorCode, message);
                CourseBaseInter baseInter = getViewInterface();
                if (baseInter != null) {
                    baseInter.onGetClassRoomFailed(message);
                }
            }
        });
        return classRoomDataCall;
    }

    /**
     * 进入回放房间，需要获取对应房间里数据
     */
    public void getReplayData(final CourseBean courseBean, String scheduleCode) {
        // The replay request is traced with the course JSON before it is sent, as the live room
        // request is.
        RoomTrace.getInstance().triggerRequestReplayData(mGson.toJson(courseBean));
        CourseDetailService courseDetailService = getRequestUtil().create(CourseDetailService.class);
        // The sorted map exists only to build the signature over "code"; the code itself is passed
        // to the service as a separate argument.
        TreeMap<String, String> paramsMap = new TreeMap<>();

        // An empty or null scheduleCode argument falls back to the course's own code, so callers
        // may pass an empty string to mean "this course".
        if (TextUtils.isEmpty(scheduleCode)) {
            scheduleCode = courseBean.getScheduleCode();
        }
        paramsMap.put("code", scheduleCode);

        // The signed value and the sent value are the same scheduleCode variable, so the fallback
        // applies to both.
        replayDataCall = courseDetailService.getReplayData(scheduleCode, SignUtil.makeSign(paramsMap, true));

        replayDataCall.enqueue(new VKCallBack<CommonResponse<CourseReplayBean>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<CourseReplayBean>> call, Response<CommonResponse<CourseReplayBean>> response) {
                CourseBaseInter baseInter = getViewInterface();
                if (response == null || !response.isSuccessful() || baseInter == null) {
                    errorMsg(response.message(), response.code());
                    return;
                }
                CourseReplayBean data = response.body().getData();
                String courseReplayInfo = mGson.toJson(data);
                RoomTrace.getInstance().triggerRequestReplayDataSuccess(courseReplayInfo);
                baseInter.onGetReplaySuccess(data, courseBean);
            }

            @Override
            public void errorMsg(String message, int errorCode) {
                // The message fills both text slots of the trace, and the view gets only the
                // message, not the code.
                RoomTrace.getInstance().triggerRequestReplayDataFailed(message, errorCode, message);
                CourseBaseInter baseInter = getViewInterface();
                if (baseInter != null) {
                    baseInter.onGetReplayFailed(message);
                }
            }
        });

    }

    /**
     * Records the server-minus-local clock offset for later time correction. Non-success responses
     * are dropped silently, so any previously saved offset stays.
     */
    public void getServerCurrentTime() {
        CommonService commonService = getRequestUtil().create(CommonService.class);
        serviceTimeDataCall = commonService.getServiceTimeData();
        serviceTimeDataCall.enqueue(new NetCallBack<CommonResponse<ServerTimeBean>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<ServerTimeBean>> call, Response<CommonResponse<ServerTimeBean>> response) {
                if (response == null || !response.isSuccessful()) {
                    return;
                }
                // Local time is read when the response arrives, so network delay is part of the
                // offset.
                long localTimeMillis = System.currentTimeMillis();
                ServerTimeBean data = response.body().getData();
                long serverCurrentTime = data.getCurrentDateTime();
                // Example: server time 1,000,500 and local time 1,000,000 give a saved offset of
                // 500. subtractExact throws ArithmeticException rather than wrapping if the
                // difference overflows a long.
                long diffTime = Math.subtractExact(serverCurrentTime, localTimeMillis);

                SharePreUtil.saveLongData(AppHelper.getAppContext(), "server_time_diff", diffTime);
            }
        });
    }

    /**
     * 获取手机号码修改提示
     */
    public void getShowModifyTip() {
        CommonService commonService = getRequestUtil().create(CommonService.class);
        TreeMap<String, String> paramsMap = new TreeMap<>();
        // One timestamp string is both signed and sent, so the two cannot drift apart.
        String timestamp = System.currentTimeMillis() +"";
        paramsMap.put("timestamp", timestamp);
        appStatusDataCall = commonService.getAppStatusData(timestamp, SignUtil.makeSign(paramsMap, true));
        appStatusDataCall.enqueue(new VKCallBack<CommonResponse<AppStatusData>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<AppStatusData>> call, Response<CommonResponse<AppStatusData>> response) {
                if (response == null || !response.isSuccessful()) {
                    // A non-success response is reported with a fixed message and code 400, and
                    // errorMsg below only logs it.
                    errorMsg("Request Failed", 400);
                    return;
                }

                AppStatusData statusData = response.body().getData();
                // Missing data or parent info saves nothing and leaves the stored tip flag
                // untouched.
                if(statusData == null || statusData.getParent() == null){
                    return;
                }

                AccountManager.getInstance().saveShowModifyTip(statusData.getParent().getShowModifyPhoneTip());
            }

            @Override
            public void errorMsg(String message, int errorCode) {
                VLog.e("network", message);
            }
        });
    }

    /**
     * 预览课程，进入后回传状态
     */
    public void reportPreviewStatus(String studentId, long lessonId, String type) {
        // Fire-and-forget report. Unlike the other signed requests this map carries no timestamp,
        // and the empty callback discards the result.
        CourseDetailService courseDetailService = getRequestUtil().create(CourseDetailService.class);
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("studentId", studentId);
        requestMap.put("lessonId", lessonId);
        requestMap.put("materialTypeEnum", type);
        reportPreviewStatusCall = courseDetailService.reportPreviewStatus(requestMap, SignUtil.makeSign(requestMap, true));
        reportPreviewStatusCall.enqueue(new NetCallBack<CommonResponse>() {
            @Override
            public void onSuccessful(Call<CommonResponse> call, Response<CommonResponse> response) {}
        });
    }

    /**
     *  进入教室成功，发送状态给后台
     */
    public void sendEnterRoomStatus(String classScheduleCode){
        CourseDetailService courseDetailService = getRequestUtil().create(CourseDetailService.class);
        HashMap<String, Object> requestMap = new HashMap();
        // The timestamp and schedule code are both signed; the response is ignored by the empty
        // callback.
        requestMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        requestMap.put("classScheduleCode", classScheduleCode);

        enterRoomStatusCall = courseDetailService.sendEnterRoomStatus(requestMap, SignUtil.makeSign(requestMap, true));
        enterRoomStatusCall.enqueue(new NetCallBack<CommonResponse>() {
            @Override
            public void onSuccessful(Call<CommonResponse> call, Response<CommonResponse> response) {

            }
        });
    }

    /**
     * 更新资源访问状态
     * @param studentId         学生id
     * @param lessonId          课程id
     * @param type              资源类型
     * @param time
     * @param scheduleId
     * @param status
     */
    public void updateResourceStatus(long studentId, long lessonId, String type,
                                     long time, long scheduleId, String status){
        // The request object is sent as-is without a SignUtil signature, and the empty callback
        // discards the result.
        CourseDetailService courseDetailService = getRequestUtil().create(CourseDetailService.class);
        UpdateResourceStatusReq statusReq = new UpdateResourceStatusReq(studentId, lessonId, type, time, scheduleId, status);
        updateResourceStatusCall = courseDetailService.updateResourceStatus(statusReq);
        updateResourceStatusCall.enqueue(new NetCallBack<CommonResponse<Object>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {

            }
        });
    }
}
