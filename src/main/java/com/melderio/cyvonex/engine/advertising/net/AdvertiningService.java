package com.melderio.cyvonex.engine.advertising.net;

import com.melderio.cyvonex.engine.advertising.advertisingdialog.data.AdvertisingBean;
import com.melderio.cyvonex.engine.advertising.huawei.HWAdReportReq;
import com.melderio.cyvonex.engine.network.response.CommonListResponse;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AdvertiningService {
    @GET("/app/api/advert/launch")
    Call<CommonListResponse<AdvertisingBean>> getLaunchAdvertising(@Query("position") String position);

    @POST("/app/api/advert/report")
    Observable<CommonResponse<Boolean>> appAdvReport(@Body HWAdReportReq req);
}
