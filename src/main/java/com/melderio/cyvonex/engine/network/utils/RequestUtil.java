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
import okhttp3.u_2;
import okhttp3.x_2;

import retrofit2.w_2;

import wb.g_2;

import xb.a_2;

/**
 * 每个 baseUrl 只生成并缓存一个此对象
 *
 */
public class RequestUtil {

    /**
     * Built once in the constructor. Every service from create shares it.
     */
    private final w_2 retrofit;
    /**
     * Keyed by the exact baseUrl string, so URLs differing only by a trailing slash get separate
     * instances.
     */
    private static final Map<String, RequestUtil> hostMap = new HashMap<>();

    private RequestUtil(String baseUrl) {
        retrofit = new w_2.b_2()
                .c(baseUrl) //设置网络请求Url
                .g(okhttpClient())
                .a(g_2.d())
                .b(a_2.a())
                .e();
    }

    /**
     * Synchronized because hostMap is a plain HashMap. Concurrent first calls must not build two
     * instances for one baseUrl.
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
        return retrofit.b(service);
    }

    /**
     * Each call builds a new client. The constructor calls it once per baseUrl.
     */
    public x_2 okhttpClient() {
        x_2.a_2 builder = new x_2.a_2();

        builder.e(30L, TimeUnit.SECONDS);
        builder.V(30L, TimeUnit.SECONDS);
        builder.a(new ComInterceptor());
        builder.a(new TrackNetInterceptor());
        builder.a(new VKCommonInterceptor());

        //主动添加的
        List addNetList = NetworkConfig.getInterceptors();
        if (addNetList != null) {
            // Each configured class is created through its no-arg constructor and cast to u_2. One
            // that fails is logged and skipped, and the rest are still added.
            for (Class methodCls : (List<Class>) addNetList) {
                try {
                    u_2 methodClas = (u_2) methodCls.newInstance();
                    builder.a(methodClas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //Log
        if (AppHelper.isDebug()) {
            // Debug builds only. It is added last, after every other interceptor.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.d(HttpLoggingInterceptor.Level.BODY);
            builder.a(loggingInterceptor);
        }

        return builder.c();
    }
}
