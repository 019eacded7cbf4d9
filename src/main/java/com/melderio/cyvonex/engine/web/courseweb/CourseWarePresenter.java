/*
 * Fetches a lesson's courseware through Retrofit and reports the result to the attached view.
 * getCourseWareData builds and signs the parameters, then picks the phone or tablet endpoint. It
 * keeps the call in a field, so cancelRequest can cancel it along with the base class's requests.
 */
package com.melderio.cyvonex.engine.web.courseweb;

import android.util.Log;

import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestMapUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class CourseWarePresenter extends MVPBasePresenter<CourseWareInter> {

    /**
     * Holds only the latest call. A second getCourseWareData overwrites it, so cancelRequest
     * reaches just the most recent one.
     */
    private Call<CommonResponse<CourseWareBean>> courseWareDataCall;

    @Override
    public void cancelRequest() {
        super.cancelRequest();
        cancelCall(courseWareDataCall);
    }

    public void getCourseWareData(String token, String courseId, String lessonId, String scheduleCode, boolean isPhone) {
        CourseWareService service = getRequestUtil().create(CourseWareService.class);

        HashMap<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("scheduleCode", scheduleCode);
        // courseId goes only to the non-phone endpoint; the phone request carries lessonId and
        // scheduleCode alone.
        if (!isPhone) {
            params.put("courseId", courseId);
        }
        HashMap requestParmas = RequestMapUtil.getRequestSignMap(params);

        if (isPhone) {
            courseWareDataCall = service.getCourseWareDataForApp(token, requestParmas);
        } else {
            courseWareDataCall = service.getCourseWareData(token, requestParmas);
        }

        courseWareDataCall.enqueue(new NetCallBack<CommonResponse<CourseWareBean>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<CourseWareBean>> call, Response<CommonResponse<CourseWareBean>> response) {
                Log.e("getCourseWareData", "response = " + response.toString());
                CourseWareInter view = getViewInterface();
                // A successful HTTP status with no view attached also falls to errorMsg, which
                // then finds no view and only runs the base handling.
                if (response.isSuccessful() && view != null) {
                    view.onGetCourseWareSuccess(response.body().getData());
                } else {
                    errorMsg(response.message());
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
                super.errorMsg(errorMsg);
                CourseWareInter view = getViewInterface();
                if (view != null) {
                    view.onGetCourseWareFailed(errorMsg);
                }
            }
        });
    }

}
