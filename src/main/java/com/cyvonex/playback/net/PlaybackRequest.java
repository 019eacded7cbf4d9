/*
 * Fetches classroom room info and star data for a class and student from the playback backend and
 * hands the result to an IReqCallback. Each call builds its own Retrofit client against the host
 * HostManager returns for the "playback_Middle_demo" key and adds the shared query params and
 * headers from CommonParams. The request runs on the io scheduler, results arrive on the Android
 * main thread, and failures are retried before the callback's onError runs; the returned
 * subscription is not kept.
 */
package com.cyvonex.playback.net;

import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;

import com.cyvonex.playback.net.bean.resp.StarResponseBean;
import com.cyvonex.playback.net.bean.resp.VKRoomInfoResp;
import com.cyvonex.playback.net.helper.CommonParams;
import com.cyvonex.playback.net.vkhostutil.HostManager;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

import httpclient.HttpClientProvider;
import rx.Subscriber;

public class PlaybackRequest {

    public static void getRoomInfoData(Context context,String classId,String studentId, IReqCallback<VKRoomInfoResp> callback) {
        PlaybackService service = new Retrofit.Builder()
                .baseUrl(HostManager.getInstance().getHost("playback_Middle_demo"))
                .client(HttpClientProvider.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(PlaybackService.class);

        Map<String,String> params = CommonParams.getCommmonParams(context);
        Map<String,String> header = CommonParams.getCommmonHeader(context);
        // retry(3L) resubscribes after an error up to three more times, so a request that keeps
        // failing is sent four times and onError fires only after the last attempt; each
        // resubscription issues a fresh HTTP call.
        service.getRoomInfo(classId,studentId,params,header).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                retry(3L).
                subscribe(new Subscriber<VKRoomInfoResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error code passed is always 0, whatever the failure; only the
                        // throwable's message, which may be null, reaches the caller.
                        callback.onError(0,e.getMessage());
                    }

                    @Override
                    public void onNext(VKRoomInfoResp resp) {
                        callback.onResponse(resp);
                    }
                });

    }

    /**
     * Same pipeline as getRoomInfoData; only the endpoint and the response type differ. See
     * PlaybackService for how studentId is sent.
     */
    public static void getStarData(Context context,String classId,String studentId, IReqCallback<StarResponseBean> callback) {
        PlaybackService service = new Retrofit.Builder()
                .baseUrl(HostManager.getInstance().getHost("playback_Middle_demo"))
                .client(HttpClientProvider.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(PlaybackService.class);

        Map<String,String> params = CommonParams.getCommmonParams(context);
        Map<String,String> header = CommonParams.getCommmonHeader(context);
        service.getStarData(classId,studentId,params,header).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                retry(3L).
                subscribe(new Subscriber<StarResponseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(0,e.getMessage());
                    }

                    @Override
                    public void onNext(StarResponseBean bean) {
                        callback.onResponse(bean);
                    }
                });

    }

}
