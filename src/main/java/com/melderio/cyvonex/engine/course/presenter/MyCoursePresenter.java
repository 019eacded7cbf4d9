/*
 * Fetches a subject's course-card list and a grade's subject list through Retrofit, and hands the
 * results to the attached MyCourseInter view. Each request builds a service from getRequestUtil,
 * keeps the returned call in a field, and enqueues it asynchronously; cancelRequest later cancels
 * both calls along with whatever the base presenter cancels. Failures come through the callback's
 * errorMsg hook and are passed to the view. A null or non-2xx response on the success path returns
 * without telling the view anything, so the view hears neither success nor failure.
 */
package com.melderio.cyvonex.engine.course.presenter;

import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter;
import com.melderio.cyvonex.engine.course.bean.MyCourseTypeBean;
import com.melderio.cyvonex.engine.course.bean.SubjectBean;
import com.melderio.cyvonex.engine.course.inter.MyCourseInter;
import com.melderio.cyvonex.engine.course.services.MyCourseService;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonListResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MyCoursePresenter extends MVPBasePresenter<MyCourseInter> {
	private Call<CommonListResponse<MyCourseTypeBean>> courseTypeListCall;
	private Call<CommonListResponse<SubjectBean>> subjectListCall;

	@Override
	public void cancelRequest() {
		// Base cleanup runs first; each new request overwrites its field, so only the latest call
		// of each kind is cancelled here.
		super.cancelRequest();
		cancelCall(subjectListCall);
		cancelCall(courseTypeListCall);
	}

	/**
	 * The studentId argument is sent under the key studentId, next to the subject as subCode.
	 */
	public void getCourseCardList(String currentSubject, String studentId) {
		MyCourseService courseService = getRequestUtil().create(MyCourseService.class);
		HashMap<String, Object> params = new HashMap<>();
		params.put("subCode", currentSubject);
		params.put("studentId", studentId);
		// The call is stored before enqueue so cancelRequest can reach it while it is still in
		// flight.
		courseTypeListCall = courseService.getCourseTypeList(params);
		courseTypeListCall.enqueue(new NetCallBack<CommonListResponse<MyCourseTypeBean>>() {
			@Override
			public void errorMsg(String errorMsg) {
				super.errorMsg(errorMsg);
				// The view is looked up when the callback runs, not when the request starts,
				// because it may have detached meanwhile; null means nobody to notify.
				MyCourseInter viewInterface = getViewInterface();
				if (viewInterface != null) {
					viewInterface.onGetCourseTypeListFailed(errorMsg);
				}
			}

			@Override
			public void onSuccessful(Call<CommonListResponse<MyCourseTypeBean>> call, Response<CommonListResponse<MyCourseTypeBean>> response) {
				// Null or non-2xx responses are dropped here without calling either view method.
				if (response == null || !response.isSuccessful()) {
					return;
				}
				MyCourseInter viewInterface = getViewInterface();
				if (viewInterface != null) {
					viewInterface.onGetCourseTypeListSuccess(response.body().getData());
				}
			}
		});
	}

	public void getSubjectList(String grade) {
		MyCourseService courseService = getRequestUtil().create(MyCourseService.class);
		// Same store-then-enqueue pattern as the course list, keyed only by grade.
		subjectListCall = courseService.getSubjectList(grade);
		subjectListCall.enqueue(new NetCallBack<CommonListResponse<SubjectBean>>() {
			@Override
			public void errorMsg(String errorMsg) {
				super.errorMsg(errorMsg);
				MyCourseInter viewInterface = getViewInterface();
				if (viewInterface != null) {
					viewInterface.onGetSubjectListFailed(errorMsg);
				}
			}

			@Override
			public void onSuccessful(Call<CommonListResponse<SubjectBean>> call, Response<CommonListResponse<SubjectBean>> response) {
				if (response == null || !response.isSuccessful()) {
					return;
				}
				MyCourseInter viewInterface = getViewInterface();
				if (viewInterface != null) {
					viewInterface.onGetSubjectListSuccess(response.body().getData());
				}
			}
		});
	}
}
