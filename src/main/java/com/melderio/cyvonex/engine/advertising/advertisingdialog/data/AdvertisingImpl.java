/*
 * Fetches pop-up advertisements for a logged-in user and shows at most one of them per call in a
 * dialog over the home activity. init calls upPop, which stops when no token is stored or the
 * device does not support advertising, and otherwise requests the pop-up list asynchronously. The
 * success callback passes the list to onDataSuccess. That method keeps a JSON record in shared
 * preferences, stored under the user id, holding the keys already shown and a start time. Within a
 * day each key is shown once; once the record is over a day old it restarts with the first
 * returned item.
 */
package com.melderio.cyvonex.engine.advertising.advertisingdialog.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.advertising.R;
import com.melderio.cyvonex.engine.advertising.advertisingdialog.ui.AdvertisingDialog;
import com.melderio.cyvonex.engine.advertising.net.AdvertiningService;
import com.melderio.cyvonex.engine.base.manager.CustomActivityManager;
import com.melderio.cyvonex.engine.commonui.utils.TimeTool;
import com.melderio.cyvonex.engine.home.activity.PhoneHomeActivity;
import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.network.callback.VKCallBack;
import com.melderio.cyvonex.engine.network.response.CommonListResponse;
import com.melderio.cyvonex.engine.network.utils.RequestUtil;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.CollectionUtil;
import com.melderio.cyvonex.engine.utils.DeviceUtil;
import com.melderio.cyvonex.engine.utils.SharePreUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.melderio.cyvonex.engine.utils.VLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered with ARouter under this path so that callers can obtain the implementation by path
 * through AdvertisingInterface.
 */
@Route(path = "/advert/advertisting")
public class AdvertisingImpl implements AdvertisingInterface {

    /**
     * The per-user record read from shared preferences and written back: the keys already shown
     * and the time the current window started. It is rebuilt on every onDataSuccess.
     */
    private SaveUserBean mSaveUserBean;

    /**
     * Keys shown in the current window; a fresh list replaces it when the stored record has none.
     */
    private List<String> mKey_list;

    private Gson mGson;

    private static final String TAG = "AdvertisingImpl";

    @Override
    public void init(Context context) {
        upPop();
    }

    /**
     * 接口请求
     */
    @Override
    public void upPop() {

        VLog.i(TAG,"upPop");

        // Exceptions from the token or device checks are only printed, and the request is still
        // sent afterwards; only the two returns stop it.
        try {
            String token = AccountManager.getInstance().getTokenPreference();
            if (StringUtil.isEmpty(token)) {
                return;
            }
            //判断是否支持广告
            if (!DeviceUtil.isSupportAdvertising(AppHelper.getAppContext())) return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdvertiningService service = RequestUtil.getInstance((String) NetworkConfig.getCurrentHost("common")).create(AdvertiningService.class);
        Call<CommonListResponse<AdvertisingBean>> call = service.popUp();
        call.enqueue(new VKCallBack<CommonListResponse<AdvertisingBean>>(){
            @Override
            public void onSuccessful(Call<CommonListResponse<AdvertisingBean>> call, Response<CommonListResponse<AdvertisingBean>> response) {
                // Unsuccessful responses and empty bodies are dropped without a retry, and
                // errorMsg ignores errors as well.
                if (null != response && response.isSuccessful() && response.body() != null) {
                    onDataSuccess(response.body().getData());
                }
            }
            @Override
            public void errorMsg(String errorMessage, int errorCode) {
                //do nothing
            }
        });
    }

    /**
     * 请求成功并判断弹窗
     * @param popUpBeans
     */
    private void onDataSuccess(List<AdvertisingBean> popUpBeans) {

        if(CollectionUtil.isEmpty(popUpBeans)){
            return;
        }


        mGson = new Gson();

        try {

            //获取当前登录账号id
            String userId = AccountManager.getInstance(AppHelper.getAppContext()).getUserIdPreference();
            // A null result means this user has no record yet, so a new SaveUserBean starts one.
            String userIdData = SharePreUtil.getStringData(AppHelper.getAppContext(), userId, null);

            if (userIdData != null) {
                //解析数据得到json对象
                mSaveUserBean = mGson.fromJson(userIdData, SaveUserBean.class);
            } else {
                mSaveUserBean = new SaveUserBean();
            }

            //获取本地数据中保存的key的list
            mKey_list = mSaveUserBean.getKey_list();
            if (null == mKey_list) {
                mKey_list = new ArrayList<>();
            }

            //判断保存的时间是否已经过去
            boolean time = TimeTool.isMoreThanADayAgo(mSaveUserBean.getTime());

            // Position of the first returned pop-up whose key is not in the saved list; -1 means
            // none was found. Example: saved keys [a], response [a, b]. For j=0 the key matches at
            // i=0 and the inner loop breaks. For j=1 there is no match, i reaches the last key,
            // index becomes 1, and b is shown.
            int index = -1;

            if (!time) {
                for (int j = 0; j < popUpBeans.size(); j++) {
                    for(int i = 0;i < mKey_list.size();i++) {
                        if(TextUtils.equals(popUpBeans.get(j).getKey(), mKey_list.get(i))){
                            break;
                        }
                        // Reached only when no earlier saved key matched, so this pop-up's key is
                        // new in this window.
                        if(i == mKey_list.size() -1){
                            index = j;
                        }
                    }
                    if(index >= 0){
                        break;
                    }
                }
                if(index < 0){
                    return;
                }
            } else {
                //清空数据,将保存的时间更新为当前时间
                if (mKey_list.size() != 0) {
                    mKey_list.clear();
                }
                // Restarting the clock opens a new one-day window, and index 0 picks the first
                // returned item whatever was shown before.
                mSaveUserBean.setTime(System.currentTimeMillis());
                index = 0;

            }

            //保存key值
            mKey_list.add(popUpBeans.get(index).getKey());
            mSaveUserBean.setKey_list(mKey_list);
            //转换为json进行保存
            String save = mGson.toJson(mSaveUserBean);
            // The chosen key is saved before the image check below, so an item with an empty image
            // still counts as shown and is passed over next time.
            SharePreUtil.saveStringData(AppHelper.getAppContext(), userId, save);


            /*
             * 图片或key为空时不予展示
             */

            if (!TextUtils.isEmpty(popUpBeans.get(index).getImage()) && !TextUtils.isEmpty(popUpBeans.get(index).getKey())) {

                CustomActivityManager manager = CustomActivityManager.getInstance();
                // The dialog is attached to the PhoneHomeActivity instance held by the activity
                // manager, not to the caller's context.
                Activity activity = manager.getActivityFromClazz(PhoneHomeActivity.class);
                AdvertisingDialog dialog = new AdvertisingDialog(activity, R.style.dialog_CommonDialogTheme, popUpBeans.get(index));
                dialog.show();

            } else {
                return;
            }

        } catch (Exception e) {
            // Errors from parsing, storage or the dialog are printed and swallowed, so they do not
            // propagate into the network callback.
            e.printStackTrace();
        }
    }
}
