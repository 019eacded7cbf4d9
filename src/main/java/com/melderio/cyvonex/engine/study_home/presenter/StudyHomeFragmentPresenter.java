/*
 * Loads the study home screen's data and passes it to a StudyHomeFragmentInter view.
 * getAICourseList and getCourseList each enqueue one Retrofit call, while getStudyHomeData zips
 * five RxJava requests into one StudyHomeData. Each of the three needs a non-empty default child
 * id from AccountManager; without one it logs and returns without touching the view. The pending
 * Calls and the zip's Disposable are kept in fields so cancelRequest can stop them. Because a new
 * request overwrites its field, only the latest request of each kind can be cancelled.
 */
package com.melderio.cyvonex.engine.study_home.presenter;

import android.text.TextUtils;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.course_detail.bean.AICourseBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.course_detail.presenter.CourseBasePresenter;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonListResponse;
import com.melderio.cyvonex.engine.network.utils.RequestMapUtil;
import com.melderio.cyvonex.engine.study_home.inter.StudyHomeFragmentInter;
import com.melderio.cyvonex.engine.study_home.model.StudyHomeData;
import com.melderio.cyvonex.engine.study_home.services.StudyHomeService;
import com.melderio.cyvonex.engine.utils.ThrowableUtil;
import com.melderio.cyvonex.engine.utils.VLog;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class StudyHomeFragmentPresenter extends CourseBasePresenter<StudyHomeFragmentInter> {

    private static final String TAG = "StudyHomeFragmentPresenter";
    private Call<CommonListResponse<CourseBean>> courseListCall;
    private Call<CommonListResponse<AICourseBean>> aiCourseListCall;
    /**
     * Subscription of the current zipped home-data request. getStudyHomeData disposes it before
     * starting a new one, so a superseded request can't deliver late, and cancelRequest disposes
     * it too.
     */
    private io.reactivex.disposables.Disposable mCombinedDisposable;

    /**
     * Runs the base presenter's cancellation first, then cancels this presenter's two Retrofit
     * calls and the zip subscription. A subscription that is null or already disposed is left
     * alone.
     */
    @Override
    public void cancelRequest() {
        super.cancelRequest();
        cancelCall(courseListCall);
        cancelCall(aiCourseListCall);
        if (mCombinedDisposable != null && !mCombinedDisposable.isDisposed()) {
            mCombinedDisposable.dispose();
        }
    }

    /**
     * Requests the AI course list for the default child, passing 0 as the second argument. Loading
     * is shown before the call is enqueued. On success with a non-null body, the view gets the
     * data and then loading is hidden. On errorMsg, the failure text is passed on and loading is
     * hidden.
     */
    public void getAICourseList() {
        StudyHomeService studyHomeService = getRequestUtil().create(StudyHomeService.class);
        String studentId = AccountManager.getInstance().getDefaultChild();
        if (TextUtils.isEmpty(studentId)) {
            VLog.e(TAG, "studentId is empty.");
            return;
        }
        getViewInterface().onShowLoading();
        aiCourseListCall = studyHomeService.getAICourseList(studentId, 0);
        aiCourseListCall.enqueue(new NetCallBack<CommonListResponse<AICourseBean>>() {
            @Override
            public void onSuccessful(Call<CommonListResponse<AICourseBean>> call, Response<CommonListResponse<AICourseBean>> response) {
                // The view is fetched again inside the callback because it may have detached while
                // the request was in flight; a null view drops the result.
                StudyHomeFragmentInter inter = getViewInterface();
                if (response != null) {
                    CommonListResponse<AICourseBean> body = response.body();
                    if (body != null) {
                        if (inter != null) {
                            inter.onGetAILessonDataSuccess(body.getData());
                            inter.onHideLoading();
                        }
                    }
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
                StudyHomeFragmentInter inter = getViewInterface();
                if (inter != null) {
                    inter.onGetAILessonDataFailure(errorMsg);
                    inter.onHideLoading();
                }
            }

        });
    }

    /**
     * 首页课程列表分页请求
     */
    public void getCourseList(final String classFlag, String courseType, String courseId, int pageStartIndex, int pageEndIndex, long startTime, long endTime) {

        // The id check runs before the service is created, so an empty id costs nothing. classFlag
        // is final because the callback captures it and hands it back with the data, letting the
        // view tell a BOOKED page from a COMPLETED one.
        String studentId = AccountManager.getInstance().getDefaultChild();
        if (TextUtils.isEmpty(studentId)) {
            VLog.e(TAG, "getCourseList studentId is empty");
            return;
        }
        StudyHomeService studyHomeService = getRequestUtil().create(StudyHomeService.class);
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("studentId", studentId);
        requestMap.put("classStatus", classFlag);// BOOKED/COMPLETED

        requestMap.put("sort", courseType); // asc 升序  / desc 降序
        requestMap.put("pageStartIndex", pageStartIndex); // 分页起始位置
        requestMap.put("pageEndIndex", pageEndIndex);
        // For a null or empty courseId the subjectCode key is left out of the map entirely, rather
        // than sent with an empty value.
        if (!TextUtils.isEmpty(courseId)) {
            requestMap.put("subjectCode", courseId);
        }
        requestMap.put("scheduleTimeBegin", startTime); // 起始开课时间
        requestMap.put("scheduleTimeEnd", endTime); // 结束开课时间
        // The service receives what RequestMapUtil.getRequestSignMap builds from this map, not the
        // raw map.
        courseListCall = studyHomeService.getHomeLessonData(RequestMapUtil.getRequestSignMap(requestMap));
        courseListCall.enqueue(new NetCallBack<CommonListResponse<CourseBean>>() {

            @Override
            public void onSuccessful(Call<CommonListResponse<CourseBean>> call, Response<CommonListResponse<CourseBean>> response) {
                StudyHomeFragmentInter inter = getViewInterface();
                if (response != null) {
                    CommonListResponse<CourseBean> body = response.body();
                    if (body != null) {
                        if (inter != null) {
                            inter.onGetHomeLessonDataSuccess(body.getData(), classFlag);
                        }
                    }
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
                // The failure callback carries no classFlag, so the view can't tell from it which
                // list failed.
                StudyHomeFragmentInter inter = getViewInterface();
                if (inter != null) {
                    inter.onGetHomeLessonDataFailure(errorMsg);
                }
            }

        });
    }

    /**
     * 拉取首页数据，合并多个接口的请求
     * @param courseId 科目编码
     */
    public void getStudyHomeData(String courseId) {
        // The try covers only the synchronous setup: an exception while building the requests is
        // printed and nothing reaches the view. Failures of the requests themselves arrive through
        // the subscriber's error callback.
        try {
            String userId = AccountManager.getInstance().getUserIdPreference();
            String studentId = AccountManager.getInstance().getDefaultChild();
            // userId is required because the first zipped request is keyed by it. A missing userId
            // logs at error level and a missing studentId only at debug; both return before
            // loading is shown.
            if (TextUtils.isEmpty(userId)) {
                VLog.e(TAG, "userId is empty.");
                return;
            }
            if (TextUtils.isEmpty(studentId)) {
                VLog.d(TAG, "studentId is empty.");
                return;
            }

            StudyHomeService studyHomeService = getRequestUtil().create(StudyHomeService.class);
            getViewInterface().onShowLoading();

            // BOOKED 已预约
            HashMap<String, Object> bookedMap = new HashMap<>();
            bookedMap.put("studentId", studentId);
            bookedMap.put("classStatus", "BOOKED");// BOOKED/COMPLETED
            bookedMap.put("sort", "asc"); // asc 升序  / desc 降序
            bookedMap.put("pageStartIndex", 0); // 分页起始位置
            bookedMap.put("pageEndIndex", 8);
            if (!TextUtils.isEmpty(courseId)) {
                bookedMap.put("subjectCode", courseId);
            }
            bookedMap.put("scheduleTimeBegin", 0); // 起始开课时间
            bookedMap.put("scheduleTimeEnd", 0); // 结束开课时间

            HashMap<String, Object> completeMap = new HashMap<>();
            completeMap.put("studentId", studentId);
            completeMap.put("classStatus", "COMPLETED");// BOOKED/COMPLETED
            completeMap.put("sort", "desc"); // asc 升序  / desc 降序
            completeMap.put("pageStartIndex", 0); // 分页起始位置
            completeMap.put("pageEndIndex", 0);
            if (!TextUtils.isEmpty(courseId)) {
                completeMap.put("subjectCode", courseId);
            }
            completeMap.put("scheduleTimeBegin", 0); // 起始开课时间
            completeMap.put("scheduleTimeEnd", 0); // 结束开课时间

            if (mCombinedDisposable != null && !mCombinedDisposable.isDisposed()) {
                mCombinedDisposable.dispose();
            }
            // Observable.zip waits for one item from every source and passes them to the combiner
            // in argument order. The first failure among the five fails the whole zip, so one
            // failing endpoint yields onGetHomeDataFailure instead of partial data.
            mCombinedDisposable = Observable.zip(
                    // 1. 是否有Dino权益
                    studyHomeService.hasDinoRightsObservable(userId),
                    // 2. 科目列表
                    studyHomeService.getSubjectList(studentId),
                    // 3. 已预约课程列表
                    studyHomeService.getHomeLessonDataObservable(bookedMap),
                    // 4. 已完成课程列表
                    studyHomeService.getHomeLessonDataObservable(completeMap),
                    // 5. AI课列表
                    studyHomeService.getAICourseListObservable(studentId, 0),
                    (responseHasDino, response2, responseBooked, responseHistory, responseAi) -> {
                        // The first response's data is a DinoRightsExistsResp; its
                        // isExists() becomes the Dino flag of StudyHomeData.
                        VLog.d(TAG, "Zip observable result " + responseHasDino.getData().isExists());
                        // The success flag is the literal true. If getData() on the first response
                        // returns null, the combiner throws, and RxJava routes that exception to
                        // the error callback below.
                        return new StudyHomeData(true, responseHasDino.getData().isExists(),
                                response2.getData(),
                                responseBooked.getData(),
                                responseHistory.getData(),
                                responseAi.getData());
                    }
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        // subscribeOn(Schedulers.io()) runs the requests off the main thread, and
                        // observeOn(AndroidSchedulers.mainThread()) brings every callback here
                        // back to the UI thread.
                        VLog.d(TAG, "subscribe isSuccess:" + data.getSuccess() + " thread:" + Thread.currentThread().getName());
                        // Loading is not hidden here but in the completion callback that follows
                        // the emitted item.
                        getViewInterface().onGetHomeDataSuccess(data);
                    }, throwable -> {
                        VLog.d(TAG, "subscribe error: " + ThrowableUtil.stackTraceToString(throwable));
                        // An error ends the stream without a completion callback, so loading must
                        // be hidden here as well.
                        getViewInterface().onGetHomeDataFailure();
                        getViewInterface().onHideLoading();
                    }, () -> {
                        VLog.d(TAG, "subscribe completed thread:" + Thread.currentThread().getName());
                        getViewInterface().onHideLoading();
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
