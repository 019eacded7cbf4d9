package com.melderio.cyvonex.engine.business.presenter;

import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps the newest basic config of the business site before the caller sees it.
 */
public abstract class BusinessBasicConfigCallBack extends NetCallBack<CommonResponse<BusinessBasicConfigModel>> {
    private static BusinessBasicConfigModel sConfig;

    public static BusinessBasicConfigModel getConfig() {
        return sConfig;
    }

    @Override
    public void onResponse(Call<CommonResponse<BusinessBasicConfigModel>> call, Response<CommonResponse<BusinessBasicConfigModel>> response) {
        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
            sConfig = response.body().getData();
        }
        super.onResponse(call, response);
    }
}
