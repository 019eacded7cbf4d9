/*
 * Requests the launch-screen advertisement list when ARouter initialises this provider and passes
 * the result to AdvertisingCache.setDataList, which stores it and downloads the images. init must
 * run first, because it stores the context that the phone check and the cache use. The request is
 * skipped on devices without launch-ad support or that are not phones, and request failures are
 * ignored.
 */
package com.melderio.cyvonex.engine.advertising.advertisinglaunch.data;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.melderio.cyvonex.engine.advertising.advertisingdialog.data.AdvertisingBean;
import com.melderio.cyvonex.engine.advertising.net.AdvertiningService;
import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.network.callback.VKCallBack;
import com.melderio.cyvonex.engine.network.response.CommonListResponse;
import com.melderio.cyvonex.engine.network.utils.RequestUtil;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.DeviceUtil;
import com.melderio.cyvonex.engine.utils.VLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 广告管理
 */

@Route(path = "/advert/advertisingManager")
public class AdvertisingManager implements IProvider {

    private static final String TAG = "AdvertisingManager";

    private Context mContext;

    /**
     * 发送一次网络请求callback对应的方法中有保存
     */
    public void getLaunchAdvertising() {
        if (!DeviceUtil.isSupportAdvertisingLaunch(AppHelper.getAppContext())) {
            return;
        }

        // Relies on the context stored by init.
        if (!DeviceUtil.isPhone(mContext)) {
            VLog.w(TAG, "getLaunchAdvertising only support phone.");
            return;
        }

        // The fixed position code asks the server for first-screen ads. The callback runs
        // asynchronously, so the cache is updated some time after this method returns.
        RequestUtil.getInstance(NetworkConfig.getCommonHost())
                .create(AdvertiningService.class)
                .getLaunchAdvertising("CYVONEX_APP_PARENT_FIRST_SCREEN_AD")
                .enqueue(new VKCallBack<CommonListResponse<AdvertisingBean>>() {
                    @Override
                    public void onSuccessful(Call<CommonListResponse<AdvertisingBean>> call, Response<CommonListResponse<AdvertisingBean>> response) {
                        if (null != response && response.isSuccessful() && response.body() != null) {
                            ArrayList<AdvertisingBean> adversInfoList = response.body().getData();
                            saveAdvertisingInfo(adversInfoList);
                        }
                    }

                    @Override
                    public void errorMsg(String errorMessage, int errorCode) {

                    }
                });
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        getLaunchAdvertising();
    }

    /**
     * Any exception from caching is printed and swallowed so it does not reach the network
     * callback; an empty list still goes to setDataList, which clears the cache.
     */
    public void saveAdvertisingInfo(List<AdvertisingBean> infos) {
        try {
            AdvertisingCache.setDataList(mContext, infos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
