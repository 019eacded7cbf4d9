/*
 * Drives the pick-child screen. It fetches the child list, allots a student to an equity, fetches
 * the students already allotted to an equity, and changes an equity's status. Each method creates
 * CommonService from getRequestUtil, enqueues the call, and forwards the results to PickChildInter
 * if a view is still attached. Only the child-list call is kept in a field for cancellation. When
 * changeStatus succeeds it calls getWaitAllotList, so the waiting list is refreshed after every
 * successful status change.
 */
package com.melderio.cyvonex.engine.children.presenter;

import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter;
import com.melderio.cyvonex.engine.business.bean.AllotResultBean;
import com.melderio.cyvonex.engine.business.bean.AllotStudentBean;
import com.melderio.cyvonex.engine.business.bean.StudentList;
import com.melderio.cyvonex.engine.business.bean.WaitAllotBean;
import com.melderio.cyvonex.engine.business.services.CommonService;
import com.melderio.cyvonex.engine.children.inter.PickChildInter;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestMapUtil;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PickChildPresenter extends MVPBasePresenter<PickChildInter> {

    /**
     * The only call kept in a field; the allot, status and list calls below are not stored.
     */
    private Call<CommonResponse<StudentList>> childListDataCall;

    @Override
    public void cancelRequest() {
        // The base class cancellation runs first, and then the child-list call is cancelled.
        super.cancelRequest();
        cancelCall(childListDataCall);
    }

    //获取孩子列表
    public void getChildrenList() {
        CommonService childListService = getRequestUtil().create(CommonService.class);
        // An empty map goes through getRequestSignMap, so the request carries only what that
        // helper adds.
        HashMap<String, Object> map = new HashMap<>();
        this.childListDataCall = childListService.getChildListData(RequestMapUtil.getRequestSignMap(map));
        this.childListDataCall.enqueue(new NetCallBack<CommonResponse<StudentList>>() {
            @Override
            public void errorMsg(String errMsg) {
                // Runs the base callback's default handling before telling the view.
                super.errorMsg(errMsg);
                PickChildInter childInterface = getViewInterface();
                if (childInterface != null) {
                    childInterface.onGetChildListFailed(errMsg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<StudentList>> call, Response<CommonResponse<StudentList>> resp) {
                PickChildInter childInterface = getViewInterface();
                // Any case that fails this check goes to errorMsg with the HTTP status message.
                // For example, a 200 response with no view attached reaches errorMsg, which runs
                // the base handling and finds no view to notify.
                if (resp != null && resp.isSuccessful() && childInterface != null) {
                    CommonResponse<StudentList> boundDataResponse = resp.body();
                    childInterface.onGetChildListSuccess(boundDataResponse.getData());
                } else {
                    errorMsg(resp.message());
                }
            }
        });
    }

    /**
     * Sends equityId and studentId together. The view is told of success only when the body
     * reports result 1.
     */
    public void allotStudent(long equityId,long studentId) {
        CommonService childListService = getRequestUtil().create(CommonService.class);
        HashMap<String, Long> map = new HashMap<>();
        map.put("equityId",equityId);
        map.put("studentId",studentId);
        childListService.allot(map).enqueue(new NetCallBack<CommonResponse<AllotResultBean>>() {
            @Override
            public void errorMsg(String errMsg) {
                super.errorMsg(errMsg);
                PickChildInter childInterface = getViewInterface();
                if (childInterface != null) {
                    childInterface.allotStudentFailed(errMsg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<AllotResultBean>> call, Response<CommonResponse<AllotResultBean>> resp) {
                PickChildInter allotViewInterface = getViewInterface();
                if (resp != null && resp.isSuccessful()&&allotViewInterface!=null) {
                    CommonResponse<AllotResultBean> bean = resp.body();
                    if (bean!=null&&bean.getData()!=null){
                        // A result of 1 counts as success; any other value, such as 0, reports
                        // failure.
                        if (bean.getData().getResult()==1){
                            allotViewInterface.allotStudentSuccess();
                        }else {
                            // resp.message() is the HTTP status message, so the failure text comes
                            // from the transport, not from the response body.
                            allotViewInterface.allotStudentFailed(resp.message());
                        }

                    }else {
                        allotViewInterface.allotStudentFailed(resp.message());
                    }

                }else if (allotViewInterface != null) {
                    allotViewInterface.allotStudentFailed(resp.message());
                }
            }
        });

    }

    /**
     * Fetches the students allotted to an equity. Failures get only the base callback handling,
     * and the view is not notified of them.
     */
    public void getAllotStudentList(long equityId){
        CommonService childListService = getRequestUtil().create(CommonService.class);
        childListService.getAllotStudentList(equityId).enqueue(new NetCallBack<CommonResponse<List<AllotStudentBean>>>() {
            @Override
            public void errorMsg(String errMsg) {
                super.errorMsg(errMsg);
            }

            @Override
            public void onSuccessful(Call<CommonResponse<List<AllotStudentBean>>> call, Response<CommonResponse<List<AllotStudentBean>>> resp) {
                PickChildInter childInterface = getViewInterface();
                if (resp != null && resp.isSuccessful() && childInterface != null) {
                    CommonResponse<List<AllotStudentBean>> boundDataResponse = resp.body();
                    childInterface.getAllotStudentSuccess(boundDataResponse.getData());
                }
            }
        });
    }

    public void changeStatus(long equityId){
        CommonService childListService = getRequestUtil().create(CommonService.class);

        HashMap<String, Object> map = new HashMap<>();
        // The status is always sent as 2, together with the equity id.
        map.put("status",2);
        map.put("equityId",equityId);

        childListService.changeStatus(map).enqueue(new NetCallBack<CommonResponse<Boolean>>() {
            @Override
            public void errorMsg(String errMsg) {
                super.errorMsg(errMsg);

            }
            @Override
            public void onSuccessful( Call<CommonResponse<Boolean>> call, Response<CommonResponse<Boolean>> resp) {
                PickChildInter childInterface = getViewInterface();
                // The Boolean in the body is not read, so any 2xx response with a view attached
                // triggers the refresh.
                if (resp != null && resp.isSuccessful() && childInterface != null) {
                    getWaitAllotList();
                }
            }
        });
    }

    /**
     * Loads the waiting-to-allot list. It is also the follow-up step after a successful
     * changeStatus.
     */
    public void getWaitAllotList(){
        CommonService childListService = getRequestUtil().create(CommonService.class);
        childListService.getWaitAllotList().enqueue(new NetCallBack<CommonResponse<List<WaitAllotBean>>>() {
            @Override
            public void errorMsg(String errMsg) {
                super.errorMsg(errMsg);
            }
            @Override
            public void onSuccessful(Call<CommonResponse<List<WaitAllotBean>>> call, Response<CommonResponse<List<WaitAllotBean>>> resp) {
                PickChildInter childInterface = getViewInterface();
                if (resp != null && resp.isSuccessful() && childInterface != null) {
                    CommonResponse<List<WaitAllotBean>> bean = resp.body();
                    childInterface.getWaitAllotSuccess(bean.getData());
                }
            }
        });
    }



}
