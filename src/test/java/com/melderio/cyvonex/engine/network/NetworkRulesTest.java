/*
 * Checks rules every request of the network layer follows, using a one-method Retrofit interface
 * pointed at the common host that the test backend answers. The sign test compares
 * RequestMapUtil's output with the backend's own sign routine. The other two route /probe on the
 * backend and read what reaches the NetCallBack: either the echoed request headers, or an error
 * envelope turned into a code and a message.
 */
package com.melderio.cyvonex.engine.network;

import backend.BackendServer;
import cn.com.cyvonex.sayabc.AppTest;

import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestMapUtil;
import com.melderio.cyvonex.engine.network.utils.RequestUtil;
import com.melderio.cyvonex.engine.network.utils.SignUtil;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkRulesTest extends AppTest {
    /**
     * A minimal Retrofit service: one GET whose query comes from a map, answered in the common
     * envelope with a string map as data.
     */
    interface Probe {
        @GET("/probe")
        Call<CommonResponse<Map<String, String>>> probe(@QueryMap Map<String, Object> params);
    }

    private Probe probe() {
        // Built through RequestUtil for the common host, so the probe uses the client RequestUtil
        // sets up for that host.
        return RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(Probe.class);
    }

    @Test
    public void signedMapCarriesTimestampAndTheBackendsSign() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lessonId", "7");
        // The signed map must hold a timestamp and a sign alongside the given parameters.
        HashMap signed = RequestMapUtil.getRequestSignMap(map);
        assertTrue(signed.containsKey("timestamp"));
        // The backend signs string values, so every entry, the timestamp included, is turned into
        // text before its makeSign is applied.
        Map<String, String> asText = new HashMap<>();
        for (Object k : signed.keySet()) {
            asText.put((String) k, String.valueOf(signed.get(k)));
        }
        assertEquals(BackendServer.makeSign(asText), signed.get("sign"));
        // the sign covers every value: a changed value no longer matches
        map.put("lessonId", "8");
        // Signing the map with lessonId 8 through SignUtil must give a sign different from the one
        // made for lessonId 7.
        assertNotEquals(SignUtil.makeSign(map, true), signed.get("sign"));
    }

    @Test
    public void everyRequestCarriesTheCommonHeaders() {
        AtomicReference<Map<String, String>> seen = new AtomicReference<>();
        // The route returns the request's headers as the response data, so the callback sees
        // exactly what the client sent.
        backend.route("GET", "/probe", r -> r.headers);
        probe().probe(new HashMap<>()).enqueue(new NetCallBack<CommonResponse<Map<String, String>>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<Map<String, String>>> call, Response<CommonResponse<Map<String, String>>> response) {
                seen.set(response.body().getData());
            }
        });
        // Enqueue is asynchronous, so the test waits until the callback has stored the echoed
        // headers.
        waitFor(() -> seen.get() != null);
        Map<String, String> headers = seen.get();
        assertEquals("intlSayABC", headers.get("app"));
        assertEquals("Android App", headers.get("vk-device"));
        assertEquals("1.0.0", headers.get("app-version"));
        assertEquals("tl", headers.get("vk-cr-code"));
        // The timezone header is expected in a GMT-offset form, so only its prefix is checked.
        assertTrue(headers.get("vk-timezone").startsWith("GMT"));
    }

    @Test
    public void anErrorEnvelopeReachesTheCallerAsCodeAndMessage() {
        AtomicReference<String> error = new AtomicReference<>();
        AtomicReference<Object> success = new AtomicReference<>();
        backend.route("GET", "/probe", r -> {
            // Throwing ApiError makes the backend answer with an error envelope carrying code
            // 400123 and message LESSON_LOCKED.
            throw new BackendServer.ApiError(400123, "LESSON_LOCKED");
        });
        probe().probe(new HashMap<>()).enqueue(new NetCallBack<CommonResponse<Map<String, String>>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<Map<String, String>>> call, Response<CommonResponse<Map<String, String>>> response) {
                success.set(response);
            }

            @Override
            public void errorMsg(String code, String msg) {
                error.set(code + ":" + msg);
            }
        });
        waitFor(() -> error.get() != null);
        assertEquals("400123:LESSON_LOCKED", error.get());
        // An error envelope must reach only errorMsg, never onSuccessful.
        assertNull(success.get());
    }
}
