/*
 * Fetches the default avatar choices and submits a new child's details over Retrofit, and passes
 * each result to the attached AddChildInter view. Each request builds a TreeMap of parameters and
 * runs it through RequestMapUtil.getRequestTreeMap before calling AddChildService. The request
 * then runs asynchronously with enqueue. Each callback looks the view up again when it fires and
 * does nothing if the view is gone. The Call handles are kept in fields so that cancelRequest can
 * cancel them.
 */
package com.melderio.cyvonex.engine.children.presenter;

import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter;
import com.melderio.cyvonex.engine.children.api.AddChildService;
import com.melderio.cyvonex.engine.children.dto.ChildAvatarsResp;
import com.melderio.cyvonex.engine.children.dto.ChildCreateDataResp;
import com.melderio.cyvonex.engine.children.inter.AddChildInter;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestMapUtil;

import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

public class AddChildPresenter extends MVPBasePresenter<AddChildInter> implements AddChildContract.Presener {

    /**
     * Holds the pending avatar request so that cancelRequest can reach it; each call to
     * getChildHeaders overwrites it.
     */
    private Call<ChildAvatarsResp> getChildHeadersCall;
    /**
     * Holds the latest submit request; each call to submitChildInfo replaces it.
     */
    private Call<CommonResponse<ChildCreateDataResp>> createChildCall;

    @Override
    public void cancelRequest() {
        // Cancels the pending avatar request through the base class helper.
        cancelCall(getChildHeadersCall);
    }

    /**
     * 获取默认头像
     */
    @Override
    public void getChildHeaders() {
        // The avatar request sends no parameters of its own, only what getRequestTreeMap adds to
        // an empty map.
        TreeMap<String, String> param = new TreeMap<>();
        AddChildService addChildService = getRequestUtil().create(AddChildService.class);
        // The call is stored before it is enqueued, so a cancel issued while it is in flight can
        // still reach it.
        getChildHeadersCall = addChildService.getChildHeaders(RequestMapUtil.getRequestTreeMap(param));
        getChildHeadersCall.enqueue(new NetCallBack<ChildAvatarsResp>() {
            @Override
            public void errorMsg(String errMsg) {
                // The view is fetched when the callback runs, not captured earlier, so a view that
                // detached in the meantime gets no callback.
                AddChildInter childInterface = getViewInterface();
                if (childInterface != null) {
                    childInterface.gotHeaderFail(errMsg);
                }
            }

            @Override
            public void onSuccessful(Call<ChildAvatarsResp> call, Response<ChildAvatarsResp> resp) {
                // A null or non-2xx response returns here, and the view then receives neither the
                // success nor the fail callback.
                if (resp == null || !resp.isSuccessful()) {
                    return;
                }
                ChildAvatarsResp.Data data = resp.body().getData();
                AddChildInter childInterface = getViewInterface();
                if (childInterface != null) {
                    childInterface.gotHeaderSuccess(data);
                }
            }
        });
    }

    /**
     * 提交孩子信息
     */
    @Override
    public void submitChildInfo(ChildAvatarsResp.ChildInfo info) {
        AddChildService addChildService = getRequestUtil().create(AddChildService.class);
        TreeMap<String, String> map = new TreeMap<>();
        // TreeMap keeps the keys sorted, so the order is avatar, birthday, englishName, gender,
        // whatever the order of these puts.
        map.put("avatar", info.getAvatar());
        map.put("englishName", info.getEnglishName());
        map.put("birthday", info.getBirthday());
        map.put("gender", info.getGender());
        createChildCall = addChildService.submitChildInfo(RequestMapUtil.getRequestTreeMap(map));
        createChildCall.enqueue(new NetCallBack<CommonResponse<ChildCreateDataResp>>() {
            @Override
            public void errorMsg(String errMsg) {
                AddChildInter childInterface = getViewInterface();
                if (childInterface != null) {
                    childInterface.submitChildInfoFail(errMsg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<ChildCreateDataResp>> call, Response<CommonResponse<ChildCreateDataResp>> resp) {
                if (resp == null || !resp.isSuccessful()) {
                    return;
                }
                AddChildInter childInterface = getViewInterface();
                CommonResponse<ChildCreateDataResp> childCreateDataResp = resp.body();
                // Only the response body is null-checked, so the view may still receive null data
                // from getData.
                if (childInterface != null && childCreateDataResp != null) {
                    childInterface.submitChildInfoSuccess(childCreateDataResp.getData());
                }
            }
        });
    }
}
