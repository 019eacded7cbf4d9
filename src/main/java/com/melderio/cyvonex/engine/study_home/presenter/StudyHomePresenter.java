/*
 * Drives the top-level study home screen. It loads the parent's learning info, the child list and
 * the bottom tab bar, and runs a three-step allocation chain. getWaitAllotList stores the first
 * pending item's id in equityId and calls getAllotStudentList. That method collects students with
 * allotStatus 1 into mAllotStudentBeanList and calls allotStudent when exactly one is collected.
 * Each request keeps its Retrofit Call in a field for cancelRequest. Results reach the
 * StudyHomeInter view only while getViewInterface returns one.
 */
package com.melderio.cyvonex.engine.study_home.presenter;

import android.text.TextUtils;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter;
import com.melderio.cyvonex.engine.business.bean.AllotResultBean;
import com.melderio.cyvonex.engine.business.bean.AllotStudentBean;
import com.melderio.cyvonex.engine.business.bean.LearningInfo;
import com.melderio.cyvonex.engine.business.bean.StudentList;
import com.melderio.cyvonex.engine.business.bean.WaitAllotBean;
import com.melderio.cyvonex.engine.business.services.CommonService;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonListResponse;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestMapUtil;
import com.melderio.cyvonex.engine.study_home.inter.StudyHomeInter;
import com.melderio.cyvonex.engine.study_home.model.TabData;
import com.melderio.cyvonex.engine.study_home.services.StudyHomeService;
import com.melderio.cyvonex.engine.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StudyHomePresenter extends MVPBasePresenter<StudyHomeInter> {
    private Call<CommonResponse<StudentList>> childListDataCall;
    private Call<CommonListResponse<LearningInfo>> getLearningInfoCall;
    private Call<CommonListResponse<TabData>> getTabBarListCall;
    private Call<CommonResponse<List<WaitAllotBean>>> mWaitAllotListCall;
    private Call<CommonResponse<List<AllotStudentBean>>> mAllotStudentListCall;
    private Call<CommonResponse<AllotResultBean>> mAllotCall;
    /**
     * Students from the latest non-empty allot-list response whose allotStatus is 1. Only its size
     * and first entry are read.
     */
    private List<AllotStudentBean> mAllotStudentBeanList = new ArrayList<>();
    /**
     * Id of the first item in the latest non-empty getWaitAllotList response. allotStudent
     * receives this field rather than getAllotStudentList's parameter.
     */
    private long equityId;
    /**
     * Set only when exactly one student qualifies, to that student's id.
     */
    private long studentId;
    private Call<CommonResponse<Object>> updateResourceStatusCall;

    /**
     * Only the first LearningInfo of a non-empty list reaches the view. The callback has no
     * errorMsg override, so failures are not reported to the view from here.
     */
    public void getLearningInfo() {
        try {
            String userId = AccountManager.getInstance().getUserIdPreference();
            String studentId = AccountManager.getInstance().getDefaultChild();
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(studentId)) {
                return;
            }
            // Both ids are parsed as numbers. A non-numeric value throws NumberFormatException,
            // which the surrounding catch prints, and the request is never sent.
            Long parentId = Long.parseLong(userId);
            Long kidId = Long.parseLong(studentId);
            getLearningInfoCall = getRequestUtil().create(CommonService.class).getLearningInfo(parentId, kidId);
            getLearningInfoCall.enqueue(new NetCallBack<CommonListResponse<LearningInfo>>() {
                @Override
                public void onSuccessful(Call<CommonListResponse<LearningInfo>> call, Response<CommonListResponse<LearningInfo>> response) {
                    StudyHomeInter inter = getViewInterface();
                    if (inter != null) {
                        if (response.isSuccessful()) {
                            CommonListResponse<LearningInfo> body = response.body();
                            if (body != null) {
                                ArrayList<LearningInfo> data = body.getData();
                                if (data != null && !data.isEmpty()) {
                                    inter.onGetLearningInfoSuccess(data.get(0));
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getChildrenList(String sign) {
        CommonService commonService = getRequestUtil().create(CommonService.class);
        // The request sends whatever RequestMapUtil.getRequestSignMap builds from an empty map.
        childListDataCall = commonService.getChildListData(RequestMapUtil.getRequestSignMap(new HashMap<>()));
        childListDataCall.enqueue(new NetCallBack<CommonResponse<StudentList>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<StudentList>> call, Response<CommonResponse<StudentList>> response) {
                StudyHomeInter inter = getViewInterface();
                // A null or unsuccessful response, or a missing view, is sent to this callback's
                // own errorMsg with the HTTP message, or null when there is no response. Network
                // failures and bad responses therefore share one failure path.
                if (response != null && response.isSuccessful() && inter != null) {
                    inter.onGetChildListSuccess(response.body().getData());
                } else {
                    errorMsg(response != null ? response.message() : null);
                }
            }
            @Override
            public void errorMsg(String errorMsg) {
                // The base callback's handling runs first; the view is then told only if it is
                // still attached.
                super.errorMsg(errorMsg);
                StudyHomeInter inter = getViewInterface();
                if (inter != null) {
                    inter.onGetChildListFailed(errorMsg);
                }
            }
        });
    }

    public void getBottomTabList() {
        StudyHomeService service = getRequestUtil().create(StudyHomeService.class);
        getTabBarListCall = service.getTabBarList();
        getTabBarListCall.enqueue(new NetCallBack<CommonListResponse<TabData>>() {

            @Override
            public void onSuccessful(Call<CommonListResponse<TabData>> call, Response<CommonListResponse<TabData>> response) {
                StudyHomeInter inter = getViewInterface();
                // Tabs are delivered only for a successful response with a body; there is no
                // failure path to the view.
                if (inter != null && response.isSuccessful() && response.body() != null) {
                    inter.onGetBottomBarSuccess(response.body().getData());
                }
            }

        });
    }

    /**
     * 1. 拉取待分配列表
     */
    public void getWaitAllotList() {
        // Step 1. Nothing further happens when the list is empty or no view is attached. Otherwise
        // the first item's id is stored and step 2 starts with it.
        mWaitAllotListCall = getRequestUtil().create(CommonService.class).getWaitAllotList();
        mWaitAllotListCall.enqueue(new NetCallBack<CommonResponse<List<WaitAllotBean>>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<List<WaitAllotBean>>> call, Response<CommonResponse<List<WaitAllotBean>>> response) {
                StudyHomeInter inter = getViewInterface();
                if (response != null && response.isSuccessful() && inter != null) {
                    if (CollectionUtil.isEmpty(response.body().getData())) {
                        return;
                    }
                    equityId = response.body().getData().get(0).getId();
                    getAllotStudentList(equityId);
                }
            }

            // This errorMsg, like those of steps 2 and 3, only delegates to super, so a failure
            // anywhere in the chain never reaches the view.
            @Override
            public void errorMsg(String errorMsg) {
                super.errorMsg(errorMsg);
            }
        });
    }

    /**
     * 2. 拉取学生分配列表
     */
    public void getAllotStudentList(long equityId) {
        mAllotStudentListCall = getRequestUtil().create(CommonService.class).getAllotStudentList(equityId);
        mAllotStudentListCall.enqueue(new NetCallBack<CommonResponse<List<AllotStudentBean>>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<List<AllotStudentBean>>> call, Response<CommonResponse<List<AllotStudentBean>>> response) {
                StudyHomeInter inter = getViewInterface();
                if (response != null && response.isSuccessful() && inter != null) {
                    if (CollectionUtil.isEmpty(response.body().getData())) {
                        return;
                    }
                    // Clearing first keeps students from an earlier response from being counted
                    // again; an empty response returns above and leaves the previous list in
                    // place.
                    mAllotStudentBeanList.clear();

                    // Example: allotStatus values 1, 0, 1 keep two students, and nothing is
                    // allotted automatically. Values 0, 1 keep one, and that student is allotted.
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        if (response.body().getData().get(i).getAllotStatus() == 1) {
                            mAllotStudentBeanList.add(response.body().getData().get(i));
                        }
                    }

                    // 3. 如果只有一个则自动分配课程
                    if (mAllotStudentBeanList.size() == 1) {
                        studentId = mAllotStudentBeanList.get(0).getId();
                        // The explicit StudyHomePresenter.this is needed because the parameter
                        // shadows the field. The field holds the id stored by getWaitAllotList,
                        // which equals the parameter only when step 1 started this call.
                        allotStudent(StudyHomePresenter.this.equityId, studentId);
                    }
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
                super.errorMsg(errorMsg);
            }
        });
    }

    /**
     * 3. 分配课程
     * @param studentId 选择分配的学生ID
     */
    public void allotStudent(long equityId, long studentId) {
        // Sends equityId and studentId as Long map values. The view hears of success only when the
        // body's result equals 1; any other result, like an unsuccessful response, leaves the view
        // untouched.
        CommonService commonService = getRequestUtil().create(CommonService.class);
        HashMap<String, Long> map = new HashMap<>();
        map.put("equityId", equityId);
        map.put("studentId", studentId);
        mAllotCall = commonService.allot(map);
        mAllotCall.enqueue(new NetCallBack<CommonResponse<AllotResultBean>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<AllotResultBean>> call, Response<CommonResponse<AllotResultBean>> response) {
                StudyHomeInter inter = getViewInterface();
                if (response != null && response.isSuccessful() && inter != null) {
                    CommonResponse<AllotResultBean> body = response.body();
                    if (body != null && body.getData() != null && body.getData().getResult() == 1) {
                        // studentId here is the method parameter, which shadows the field inside
                        // the callback.
                        inter.allotStudentSuccess(studentId);
                    }
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
                super.errorMsg(errorMsg);
            }
        });
    }

    @Override
    public void cancelRequest() {
        // The base class's cancellation runs first, then each stored Call is cancelled. Each field
        // holds only the latest call of its kind, so earlier calls made by the same method aren't
        // reached.
        super.cancelRequest();
        cancelCall(getLearningInfoCall);
        cancelCall(childListDataCall);
        cancelCall(getTabBarListCall);
        cancelCall(mWaitAllotListCall);
        cancelCall(mAllotStudentListCall);
        cancelCall(mAllotCall);
        cancelCall(updateResourceStatusCall);
    }

}
