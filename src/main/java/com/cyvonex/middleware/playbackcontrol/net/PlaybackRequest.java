/*
 * Sends two one-shot GET requests to playback back ends and hands each parsed response to an
 * IReqCallback. Each method builds a fresh Retrofit client with a Gson converter and an RxJava
 * call adapter, takes its base URL from HostManager under a fixed key, and calls one
 * PlaybackService method. The request runs on the io scheduler and its result is delivered on the
 * Android main thread. Failures are retried before the callback's onError is reached, and no state
 * is shared between calls.
 */
package com.cyvonex.middleware.playbackcontrol.net;

import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;

import com.cyvonex.middleware.playbackcontrol.net.bean.GatewayResponseBean;
import com.cyvonex.middleware.playbackcontrol.net.bean.VKMiddleRoomInfoResp;
import com.cyvonex.middleware.playbackcontrol.net.helper.CommonParams;
import com.cyvonex.middleware.playbackcontrol.net.vkhostutil.HostManager;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

import rx.schedulers.Schedulers;

import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

public class PlaybackRequest {

    /**拉取数据的接口*/
    public static void getGatewayData(Context context, String classId, String studentId,
                                         final IReqCallback<GatewayResponseBean> callback){
        // A new Retrofit instance is built on every call, so the host is looked up each time.
        // retry(3) resubscribes after each failure, which sends the request again, so the server
        // can see up to four attempts before onError runs.
        new Retrofit.Builder()
                .baseUrl(HostManager.getInstance().getHost("playback_middle_invoker"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(PlaybackService.class)
                .getPlaybackData(classId,studentId,CommonParams.getCommmonParams(context),CommonParams.getCommmonHeader(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new Subscriber<GatewayResponseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only after all retries fail. The code is always 0, and the
                        // message can be null for exceptions that carry none.
                        callback.onError(0,e.getMessage());
                    }

                    @Override
                    public void onNext(GatewayResponseBean gatewayResponseBean) {
                        // Non-2xx HTTP statuses arrive as errors rather than here, so a parsed
                        // body reaches the callback at most once per call.
                        callback.onResponse(gatewayResponseBean);
                    }
                });
    }

    /**
     * 拉取 urls
     * */
    public static void getMiddleRoomInfoData(Context context, String roomId, String appId, String token, String clientId, String protocol, String classType,
                                                     String role, String completeReplay, String userId, String userName, final IReqCallback<VKMiddleRoomInfoResp> callback){
        // Same pipeline as above, but against the host under a different key. The timestamp query
        // always carries the same fixed literal, not a value computed per call.
        new Retrofit.Builder()
                .baseUrl(HostManager.getInstance().getHost("playback_middle_altar"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(PlaybackService.class)
                .getPlayBackUrl(roomId,appId,token,clientId,protocol,classType,role,completeReplay,userId,userName,"111111")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new Subscriber<VKMiddleRoomInfoResp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(0, e.getMessage());
                    }

                    @Override
                    public void onNext(VKMiddleRoomInfoResp vkMiddleRoomInfoResp) {
                        callback.onResponse(vkMiddleRoomInfoResp);
                    }
                });
    }

}
