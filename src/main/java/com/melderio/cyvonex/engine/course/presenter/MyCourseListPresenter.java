/*
 * Loads the data behind a "my courses" screen, including course lists, hierarchy, levels, units,
 * AI lessons and the user's Dino rights, and reports it to a MyCourseListInter view. Each public
 * method builds its query from its arguments or from AccountManager, creates a MyCourseService
 * from the base presenter's request util, and enqueues the call. Each call is stored in a field so
 * that cancelRequest can cancel it. Callbacks re-read the view interface when the response arrives
 * and skip the view if it is gone. A successful result needs both a non-null response and an HTTP
 * success. The Dino-rights result is not sent to the view; it is published through the
 * hasDinoRights LiveData.
 */
package com.melderio.cyvonex.engine.course.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.course.bean.CourseOrderlyLevelBean;
import com.melderio.cyvonex.engine.course.bean.CourseOrderlyUnitBean;
import com.melderio.cyvonex.engine.course.bean.DinoRightsExistsResp;
import com.melderio.cyvonex.engine.course.bean.MyAICourseListBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseListBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseListHierarchyBean;
import com.melderio.cyvonex.engine.course.inter.MyCourseListInter;
import com.melderio.cyvonex.engine.course.services.MyCourseService;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.course_detail.presenter.CourseBasePresenter;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonListResponse;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.utils.VLog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MyCourseListPresenter extends CourseBasePresenter<MyCourseListInter> {

    private static final  String TAG = "MyCourseListPresenter";
    /**
     * One field per request kind, each overwritten on every new call of that kind, so
     * cancelRequest reaches only the most recent call of each kind.
     */
    private Call<CommonResponse<MyCourseListBean>> lessonListByOrderlyCall;
    private Call<CommonResponse<MyCourseListHierarchyBean>> myCourseListHierarchyCall;
    private Call<CommonResponse<CourseOrderlyLevelBean>> orderlyLevelDataCall;
    private Call<CommonListResponse<CourseOrderlyUnitBean>> orderlyUnitListDataCall;
    private Call<CommonListResponse<CourseBean>> lessonListRandomCall;
    private Call<CommonListResponse<CourseOrderlyUnitBean>> orderlyUnitDataFromCourseIdCall;
    private Call<CommonResponse<DinoRightsExistsResp>> hasDinoRightsCall;
    private Call<CommonResponse<MyAICourseListBean>> aiLessonListCall;

    /**
     * Starts at false, so observers see "no rights" until a successful getDinoRights response
     * replaces it.
     */
    private final MutableLiveData<Boolean> _hasDinoRights = new MutableLiveData<>(false);

    /**
     * Exposes the same object as read-only LiveData, so only this presenter can change the value.
     */
    public LiveData<Boolean> hasDinoRights = _hasDinoRights;

    @Override
    public void cancelRequest() {
        // The base presenter's requests are cancelled first, then each call this class started;
        // after this the callbacks of cancelled calls do not reach the view.
        super.cancelRequest();
        cancelCall(lessonListByOrderlyCall);
        cancelCall(myCourseListHierarchyCall);
        cancelCall(orderlyLevelDataCall);
        cancelCall(orderlyUnitListDataCall);
        cancelCall(lessonListRandomCall);
        cancelCall(orderlyUnitDataFromCourseIdCall);
        cancelCall(hasDinoRightsCall);
        cancelCall(aiLessonListCall);
    }

    public void getCourseListRandom(String studentId, String cardCode, Long courseId, boolean isChangeUnitLevel) {
        MyCourseService myCourseService = getRequestUtil().create(MyCourseService.class);
        HashMap<String,Object> params = new HashMap<>();
        params.put("studentId",studentId);
        params.put("cardCode",cardCode);
        // A null or zero courseId leaves the key out of the query rather than sending 0; the null
        // check comes first so the Long is never unboxed while null. For example, courseId 0L
        // sends only studentId and cardCode.
        if (courseId != null && courseId != 0) {
            params.put("courseId",courseId);
        }
        lessonListRandomCall = myCourseService.getLessonListRandom(params);
        lessonListRandomCall.enqueue(new NetCallBack<CommonListResponse<CourseBean>>() {
            @Override
            public void errorMsg(String msg) {
                super.errorMsg(msg);
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (myCourseListInter != null) {
                    myCourseListInter.onGetCourseListRandomFailed(msg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonListResponse<CourseBean>> call, Response<CommonListResponse<CourseBean>> response) {
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (response != null && response.isSuccessful() && myCourseListInter != null) {
                    // isChangeUnitLevel is captured from the method arguments and passed back
                    // unchanged, so the view knows which action triggered the result.
                    myCourseListInter.onGetCourseListRandomSuccess(response.body().getData(), isChangeUnitLevel);
                }
            }
        });
    }

    public void getLessonListByOrderly(String studentId, String cardCode, Long courseId, Long unitId, boolean isChangeUnitList) {
        MyCourseService myCourseService = getRequestUtil().create(MyCourseService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("cardCode", cardCode);
        if (courseId != null && courseId != 0) {
            params.put("courseId", courseId);
        }
        // Computed before the call and captured by the callback, so the view learns whether the
        // list was filtered by unit; unitId 0 or null counts as no unit and is not sent.
        boolean hasUnitId = unitId != null && unitId != 0;
        if (hasUnitId){
            params.put("unitId", unitId);
        }
        lessonListByOrderlyCall = myCourseService.getLessonListByOrderly(params);
        lessonListByOrderlyCall.enqueue(new NetCallBack<CommonResponse<MyCourseListBean>>() {
            @Override
            public void errorMsg(String msg) {
                super.errorMsg(msg);
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (myCourseListInter != null) {
                    myCourseListInter.onGetLessonListByOrderLyFailed(msg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<MyCourseListBean>> call, Response<CommonResponse<MyCourseListBean>> response) {
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (response != null && response.isSuccessful() && myCourseListInter != null) {
                    myCourseListInter.onGetLessonListByOrderLySuccess(response.body().getData(),hasUnitId, isChangeUnitList);
                }
            }
        });
    }

    //获取我的课程列表层级数据
    public void getMyCourseListHierarchyData(String studentId, String cardCode) {
        MyCourseService myCourseService = getRequestUtil().create(MyCourseService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("cardCode", cardCode);
        myCourseListHierarchyCall = myCourseService.getMyCourseListHierarchy(params);
        myCourseListHierarchyCall.enqueue(new NetCallBack<CommonResponse<MyCourseListHierarchyBean>>() {
            @Override
            public void errorMsg(String msg) {
                super.errorMsg(msg);
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (myCourseListInter != null) {
                    myCourseListInter.onGetMyCourseListHierarchyDataFailed(msg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<MyCourseListHierarchyBean>> call, Response<CommonResponse<MyCourseListHierarchyBean>> response) {
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (response != null && response.isSuccessful() && myCourseListInter != null) {
                    myCourseListInter.onGetMyCourseListHierarchyDataSuccess(response.body().getData());
                }
            }
        });
    }

    //获取列表等级数据
    public void getLevelByCourseId(long courseId) {
        MyCourseService myCourseService = getRequestUtil().create(MyCourseService.class);
        // The default child id serves as the student id; if it is empty the method logs and
        // returns without calling the view, so the view gets neither a success nor a failure.
        String defaultChild = AccountManager.getInstance().getDefaultChild();
        if (TextUtils.isEmpty(defaultChild)) {
            VLog.e(TAG,"getLevelByCourseId studentId is empty.");
            return;
        }
        orderlyLevelDataCall = myCourseService.getLevelByCourseId(courseId, defaultChild);
        orderlyLevelDataCall.enqueue(new NetCallBack<CommonResponse<CourseOrderlyLevelBean>>() {
            @Override
            public void errorMsg(String msg) {
                super.errorMsg(msg);
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (myCourseListInter != null) {
                    myCourseListInter.onGetOrderLevelDataFailed(msg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<CourseOrderlyLevelBean>> call, Response<CommonResponse<CourseOrderlyLevelBean>> response) {
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (response != null && response.isSuccessful() && myCourseListInter != null) {
                    myCourseListInter.onGetOrderLevelDataSuccess(response.body().getData());
                }
            }
        });
    }

    //获取等级下面的单元
    public void getUnitsByLevelId(long courseId, long levelId, boolean isChangeUnitLevel) {
        MyCourseService myCourseService = getRequestUtil().create(MyCourseService.class);
        String defaultChild = AccountManager.getInstance().getDefaultChild();
        if (TextUtils.isEmpty(defaultChild)) {
            VLog.e(TAG,"getUnitsByLevelId studentId is empty.");
            return;
        }
        // Unlike the course-list methods, this takes courseId and levelId as primitives and always
        // sends them, even when they are 0.
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("levelId", levelId);
        params.put("studentId", defaultChild);
        orderlyUnitListDataCall = myCourseService.getUnitsByLevelId(params);
        orderlyUnitListDataCall.enqueue(new NetCallBack<CommonListResponse<CourseOrderlyUnitBean>>() {
            @Override
            public void errorMsg(String msg) {
                super.errorMsg(msg);
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (myCourseListInter != null) {
                    myCourseListInter.onGetOrderUnitDataFailed(msg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonListResponse<CourseOrderlyUnitBean>> call, Response<CommonListResponse<CourseOrderlyUnitBean>> response) {
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (response != null && response.isSuccessful() && myCourseListInter != null) {
                    myCourseListInter.onGetOrderUnitDataSuccess(response.body().getData(), isChangeUnitLevel);
                }
            }
        });
    }

    //根据课程id获取单元数据
    public void getOrderUnitDataFromCourseId(long courseId,boolean isChangeUnitList) {
        MyCourseService myCourseService = getRequestUtil().create(MyCourseService.class);
        // Needs no student id and reports through the same onGetOrderUnitData callbacks as
        // getUnitsByLevelId, so the view cannot tell the two sources apart except through the flag
        // it passed in.
        orderlyUnitDataFromCourseIdCall = myCourseService.getOrderlyUnitDataFromCourseId(courseId);
        orderlyUnitDataFromCourseIdCall.enqueue(new NetCallBack<CommonListResponse<CourseOrderlyUnitBean>>() {
            @Override
            public void errorMsg(String msg) {
                super.errorMsg(msg);
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (myCourseListInter != null) {
                    myCourseListInter.onGetOrderUnitDataFailed(msg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonListResponse<CourseOrderlyUnitBean>> call, Response<CommonListResponse<CourseOrderlyUnitBean>> response) {
                MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                if (response != null && response.isSuccessful() && myCourseListInter != null) {
                    myCourseListInter.onGetOrderUnitDataSuccess(response.body().getData(), isChangeUnitList);
                }
            }
        });
    }

    //查看用户有没有Dino权益
    public void getDinoRights() {
        // Any exception while building or enqueueing the call is printed and swallowed, which
        // leaves the LiveData at its current value.
        try
        {
            MyCourseService myCourseService = getRequestUtil().create(MyCourseService.class);
            String userIdPreference = AccountManager.getInstance().getUserIdPreference();
            // With no stored user id no request is made, and hasDinoRights keeps whatever value it
            // already has.
            if (TextUtils.isEmpty(userIdPreference)) {
                return;
            }
            hasDinoRightsCall = myCourseService.hasDinoRights(userIdPreference);
            hasDinoRightsCall.enqueue(new NetCallBack<CommonResponse<DinoRightsExistsResp>>() {
                @Override
                public void onSuccessful(Call<CommonResponse<DinoRightsExistsResp>> call, Response<CommonResponse<DinoRightsExistsResp>> response) {
                    // This callback handles only success; a failed request leaves hasDinoRights
                    // unchanged and tells no view.
                    if (response.isSuccessful()) {
                        // setValue, not postValue, relies on the callback running on the main
                        // thread, which is how Retrofit delivers enqueue callbacks on Android.
                        _hasDinoRights.setValue(response.body().getData().isExists());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取ai的课程列表
    public void getAICourseLessonList(String terminalYear,Long courseId, Long levelId, Long unitId)
    {
        MyCourseService myCourseService = getRequestUtil().create(MyCourseService.class);
        // The service is created outside the try, so only errors while building or enqueueing the
        // call are caught and printed.
        try
        {
            String studentId = AccountManager.getInstance().getDefaultChild();
            // Unlike the other methods, the ids are passed through as given, null or 0 included,
            // and hasUnitId only tells the view whether a unit filter applied.
            boolean hasUnitId = unitId != null && unitId != 0;
            // The student id is not checked here, so an empty default child is still sent to the
            // service.
            aiLessonListCall = myCourseService.getAICourseLessonList(studentId,terminalYear,courseId,levelId,unitId,0);
            aiLessonListCall.enqueue(new NetCallBack<CommonResponse<MyAICourseListBean>>() {
                @Override
                public void errorMsg(String msg) {
                    super.errorMsg(msg);
                    MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                    if (myCourseListInter != null) {
                        myCourseListInter.onGetAICourseListFailed(msg);
                    }
                }

                @Override
                public void onSuccessful(Call<CommonResponse<MyAICourseListBean>> call, Response<CommonResponse<MyAICourseListBean>> response) {
                    MyCourseListInter myCourseListInter = MyCourseListPresenter.this.getViewInterface();
                    if (response != null && response.isSuccessful() && myCourseListInter != null) {
                        myCourseListInter.onGetAICourseListSuccess(response.body().getData(), hasUnitId);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
