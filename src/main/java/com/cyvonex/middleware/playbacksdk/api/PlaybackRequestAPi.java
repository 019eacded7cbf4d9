/*
 * Fetches a MediaInfoResp from a caller-given URL on the io scheduler and hands it to an
 * IReqCallback on the Android main thread, using a fresh Retrofit client per call.
 */
package com.cyvonex.middleware.playbacksdk.api;

import rx.android.schedulers.AndroidSchedulers;

import com.cyvonex.middleware.playbacksdk.utils.L;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

import rx.schedulers.Schedulers;

import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

public class PlaybackRequestAPi {

    private static final String BASE_URL = "http://playback-api.example/";

    public static void getMediaInfo(String cb, final IReqCallback<MediaInfoResp> callback) {
        new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(PlaybackReplayService.class)
                .getMediaInfo(cb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MediaInfoResp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("getMediaInfo:" + e.getMessage());
                        // There is no retry here, so the first failure is logged and reported with
                        // code -5.
                        callback.onError(-5, e.getMessage());
                    }

                    @Override
                    public void onNext(MediaInfoResp mediaInfoResp) {
                        // A null item is dropped without reaching either callback method.
                        if (mediaInfoResp == null) {
                            return;
                        }
                        callback.onResponse(mediaInfoResp);

                    }
                });
    }
}
