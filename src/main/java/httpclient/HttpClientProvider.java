/*
 * Builds one OkHttpClient on the first call and returns that same instance on every later call.
 * The method is synchronized, so two threads making the first call at once cannot build two
 * clients. The client gets 30-second connect and read timeouts and the two fixed interceptors
 * first. It then gets one new instance of each class that NetworkConfig.getInterceptors lists, in
 * list order.
 */
package httpclient;

import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.network.interceptor.ComInterceptor;
import com.melderio.cyvonex.engine.network.interceptor.VKCommonInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * One OkHttp client shared by the modules that build their own Retrofit: the app's common params and
 * headers, the envelope check and the interceptors configured in NetworkConfig (sign-in).
 */
public class HttpClientProvider {
    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .addInterceptor(new ComInterceptor())
                    .addInterceptor(new VKCommonInterceptor());
            for (Object cls : NetworkConfig.getInterceptors()) {
                try {
                    // Each entry must be a Class with a no-argument constructor that can be
                    // reached from here. A class that cannot be created is logged and left out. An
                    // entry that is not an Interceptor class throws ClassCastException instead.
                    builder.addInterceptor((Interceptor) ((Class<?>) cls).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
            sClient = builder.build();
        }
        return sClient;
    }
}
