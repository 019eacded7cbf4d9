/*
 * Extends the course base presenter with two detail requests, lesson detail and phone course
 * detail. Both hand their results or errors to the CourseDetailInter view. The two new calls are
 * stored in fields and cancelled after the inherited ones in cancelRequest.
 */
package com.melderio.cyvonex.engine.course_detail.presenter;

import android.text.TextUtils;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.course_detail.bean.CourseDetailBean;
import com.melderio.cyvonex.engine.course_detail.bean.phone.PhoneCourseDetailModel;
import com.melderio.cyvonex.engine.course_detail.inter.CourseDetailInter;
import com.melderio.cyvonex.engine.course_detail.services.CourseDetailService;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.callback.VKCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestMapUtil;
import com.melderio.cyvonex.engine.network.utils.SignUtil;

import java.util.HashMap;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

public class CourseDetailPresenter extends CourseBasePresenter<CourseDetailInter> {

    private Call<CommonResponse<CourseDetailBean>> courseDetailDataCall;

    private Call<CommonResponse<PhoneCourseDetailModel>> phoneDetailDataCall;

    @Override
    public void cancelRequest() {
        // Super runs first so that the room, replay and reporting calls from the base class are
        // cancelled along with the two detail calls.
        super.cancelRequest();
        cancelCall(courseDetailDataCall);
        cancelCall(phoneDetailDataCall);
    }

    public void getLessonDetailData(long lessonId, String code) {
        CourseDetailService courseDetailService = getRequestUtil().create(CourseDetailService.class);
        HashMap<String, Object> attributes = new HashMap();
        attributes.put("lessonId", lessonId);
        String defaultChild = AccountManager.getInstance().getDefaultChild();
        // The default child is put in as studentId even when it is empty or null, unlike
        // getAIRoomData, which skips the request in that case.
        attributes.put("studentId", defaultChild);
        // scheduleCode is added only when non-empty, so an empty code requests the lesson without
        // a schedule.
        if (!TextUtils.isEmpty(code)) {
            attributes.put("scheduleCode", code);
        }

        // The attribute map is signed by RequestMapUtil.getRequestSignMap before being passed to
        // the service.
        courseDetailDataCall = courseDetailService.getCourseDetailData(RequestMapUtil.getRequestSignMap(attributes));
        courseDetailDataCall.enqueue(new NetCallBack<CommonResponse<CourseDetailBean>>() {
            @Override
            public void errorMsg(String message) {
                CourseDetailInter courseDetailInter = getViewInterface();
                if (courseDetailInter != null) {
                    courseDetailInter.onGetCourseDetailFailure(message);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<CourseDetailBean>> call, Response<CommonResponse<CourseDetailBean>> response) {
                CourseDetailInter courseDetailInter = getViewInterface();
                // A missing view goes through errorMsg too, which checks it again, so nothing is
                // delivered.
                if (response == null || !response.isSuccessful() || courseDetailInter == null) {
                    errorMsg(response.message());
                    return;
                }

                CourseDetailBean detailBean = response.body().getData();
                courseDetailInter.onGetCourseDetailSuccess(detailBean);
            }
        });
    }

    public void getPhoneCourseDetail(String classScheduleCode){
        CourseDetailService courseDetailService = getRequestUtil().create(CourseDetailService.class);
        TreeMap<String, String> requestMap = new TreeMap<>();
        // One timestamp string is put in the sorted map for signing and also passed to the
        // service, so the signature matches what is sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        requestMap.put("timestamp", timestamp);
        requestMap.put("classScheduleCode", classScheduleCode);

        phoneDetailDataCall = courseDetailService.getPhoneDetailData(timestamp, classScheduleCode, SignUtil.makeSign(requestMap, true));
        phoneDetailDataCall.enqueue(new VKCallBack<CommonResponse<PhoneCourseDetailModel>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<PhoneCourseDetailModel>> call, Response<CommonResponse<PhoneCourseDetailModel>> response) {
                CourseDetailInter courseDetailInter = getViewInterface();
                // Failures here carry the HTTP code to errorMsg, but only the message reaches the
                // view.
                if (response == null || !response.isSuccessful() || courseDetailInter == null) {
                    errorMsg(response.message(), response.code());
                    return;
                }

                PhoneCourseDetailModel detailModel = response.body().getData();
                courseDetailInter.onGetPhoneDetailSuccess(detailModel);
            }

            @Override
            public void errorMsg(String message, int errorCode) {
                CourseDetailInter courseDetailInter = getViewInterface();
                if (courseDetailInter != null) {
                    courseDetailInter.onGetPhoneDetailFailure(message);
                }
            }
        });
    }
}
