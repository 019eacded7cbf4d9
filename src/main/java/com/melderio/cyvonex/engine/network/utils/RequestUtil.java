/*
 * Builds and caches one Retrofit instance per base URL, each on its own OkHttp client. getInstance
 * is the only way in; it builds a RequestUtil on the first call for a given URL and returns the
 * cached one after that. Retrofit gets RxJava2 call adapters and Gson conversion, so service
 * interfaces can return Rx types with JSON bodies. The client uses 30-second connect and read
 * timeouts and a chain of built-in interceptors, then any configured in NetworkConfig, then body
 * logging in debug builds.
 */
package com.melderio.cyvonex.engine.network.utils;

import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.network.interceptor.ComInterceptor;
import com.melderio.cyvonex.engine.network.interceptor.TrackNetInterceptor;
import com.melderio.cyvonex.engine.network.interceptor.VKCommonInterceptor;
import com.melderio.cyvonex.engine.utils.AppHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 每个 baseUrl 只生成并缓存一个此对象
 *
 */
public class RequestUtil {

    private final Retrofit retrofit;
    private static final Map<String, RequestUtil> hostMap = new HashMap<>();

    /**
     * Retrofit.Builder rejects a base URL whose path does not end in "/", so such a URL throws
     * here and nothing is cached for it.
     */
    private RequestUtil(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl) //设置网络请求Url
                .client(okhttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized on the class so that concurrent first calls for the same URL cannot create two
     * instances or corrupt the HashMap.
     */
    public static synchronized RequestUtil getInstance(String baseUrl) {
        RequestUtil util = hostMap.get(baseUrl);
        if (util == null) {
            util = new RequestUtil(baseUrl);
            hostMap.put(baseUrl, util);
        }

        return util;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Called once per new RequestUtil, so every base URL gets its own client, connection pool and
     * interceptor instances.
     */
    public OkHttpClient okhttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order they are added, so these three see
        // each request before the configured ones do.
        builder.addInterceptor(new ComInterceptor());
        builder.addInterceptor(new TrackNetInterceptor());
        builder.addInterceptor(new VKCommonInterceptor());

        //主动添加的
        List addNetList = NetworkConfig.getInterceptors();
        // A null list from NetworkConfig means no extra interceptors are added.
        if (addNetList != null) {
            // Each configured class is created through its no-arg constructor and cast to Interceptor. One
            // that fails is logged and skipped, and the rest are still added.
            for (Class interceptorClass : (List<Class>) addNetList) {
                try {
                    Interceptor interceptor = (Interceptor) interceptorClass.newInstance();
                    builder.addInterceptor(interceptor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //Log
        if (AppHelper.isDebug()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }

        return builder.build();
    }
}
