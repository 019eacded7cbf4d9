/*
 * Loads the child list for the logged-in account and reports it to the attached ChildListInter
 * view. The method runs only when AccountManager holds a token. It signs a map holding only a
 * millisecond timestamp with SignUtil, then passes the timestamp and the signature to
 * ChildrenListService as separate arguments. The call is enqueued and stored so that cancelRequest
 * can cancel it. Exceptions thrown while the request is being built are printed and swallowed.
 */
package com.melderio.cyvonex.engine.children.presenter;

import android.text.TextUtils;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter;
import com.melderio.cyvonex.engine.children.api.ChildrenListService;
import com.melderio.cyvonex.engine.children.dto.ChildListBean;
import com.melderio.cyvonex.engine.children.inter.ChildListInter;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.utils.SignUtil;
import com.melderio.cyvonex.engine.utils.AppHelper;

import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

public class ChildListPresenter extends MVPBasePresenter<ChildListInter> {

    /**
     * Latest child-list request; each getChildList call overwrites it, and cancelRequest cancels
     * it.
     */
    private Call<ChildListBean> call = null;

    @Override
    public void cancelRequest() {
        cancelCall(call);
    }

    public void getChildList() {
        try {
            String tokenPreference=AccountManager.getInstance(AppHelper.getAppContext()).getTokenPreference();
            // With no stored token, the method returns without a request, so the view gets neither
            // callback.
            if (TextUtils.isEmpty(tokenPreference)){
                return;
            }
            TreeMap<String, String> map = new TreeMap<>();
            // The current time in milliseconds as a decimal string. The same value goes into the
            // signed map and into the call itself, so the signature matches the timestamp that is
            // sent.
            String time = System.currentTimeMillis() + "";
            map.put("timestamp", time);
            ChildrenListService childService = getRequestUtil().create(ChildrenListService.class);
            call = childService.getChildList(time, SignUtil.makeSign(map, true));
            call.enqueue(new NetCallBack<ChildListBean>() {
                @Override
                public void errorMsg(String errMsg) {
                    ChildListInter childInterface = getViewInterface();
                    if (childInterface != null) {
                        childInterface.getChildListFail(errMsg);
                    }
                }

                @Override
                public void onSuccessful(Call<ChildListBean> call, Response<ChildListBean> resp) {
                    ChildListInter childInterface = getViewInterface();
                    if (childInterface != null) {
                        // A null or non-2xx response becomes a "Request Failed" failure, so an
                        // attached view always hears back from a completed call.
                        if (resp != null && resp.isSuccessful()) {
                            ChildListBean data = resp.body();
                            childInterface.getChildListSuccess(data.getData());
                        } else {
                            childInterface.getChildListFail("Request Failed");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
