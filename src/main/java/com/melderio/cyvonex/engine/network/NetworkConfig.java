/*
 * Keeps the app's network settings in static fields, shared by the whole process: host maps per
 * environment, the two codes, interceptor classes, and common params and headers. Hosts are looked
 * up from preferences on every call, so an environment switch at runtime applies to the next
 * lookup. Call putAppHost before any host lookup; until then the maps are empty and lookups return
 * null. The common params and headers maps are handed out live, and callers edit them in place.
 */
package com.melderio.cyvonex.engine.network;

import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.SharePreUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * Hosts per environment, the codes sent with every request and the extra interceptors. The
 * environment is the "debug_env" setting (stage, pre; anything else is production); a non-empty
 * "host_drone" setting wins over both and names the common host itself.
 */
public class NetworkConfig {
    /**
     * putAppHost replaces these three maps outright and does not copy them, so later edits the
     * caller makes to the maps it passed still show here.
     */
    private static Map<String, Object> sTestHosts = new HashMap<>();
    private static Map<String, Object> sPreHosts = new HashMap<>();
    private static Map<String, Object> sProductionHosts = new HashMap<>();
    /**
     * Both codes stay as they are until their put methods run; SignUtil reads the app code each
     * time it makes a sign.
     */
    private static String sCrCode = "";
    private static String sAppCode = "";
    private static final List<Class<? extends Interceptor>> sInterceptors = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so params and headers are applied in the order they
     * were put.
     */
    private static final Map<String, String> sCommonParams = new LinkedHashMap<>();
    private static final Map<String, String> sCommonHeaders = new LinkedHashMap<>();

    public static void putAppHost(Map<String, Object> test, Map<String, Object> pre, Map<String, Object> production) {
        sTestHosts = test;
        sPreHosts = pre;
        sProductionHosts = production;
    }

    public static Map<String, Object> getCurrentHosts() {
        String env = SharePreUtil.getStringData(AppHelper.getAppContext(), "debug_env", "");
        if ("stage".equals(env)) {
            return sTestHosts;
        } else if ("pre".equals(env)) {
            return sPreHosts;
        }
        return sProductionHosts;
    }

    public static String getCommonHost() {
        String drone = SharePreUtil.getStringData(AppHelper.getAppContext(), "host_drone", "");
        if (StringUtil.isNotEmpty(drone)) {
            return drone;
        }
        // Returns null when the map has no "common" entry, and throws ClassCastException if that
        // entry is not a String.
        return (String) getCurrentHosts().get("common");
    }

    /** The host of the given key ("common", "log_report", ...) in the current environment. */
    public static Object getCurrentHost(String key) {
        // Only "common" passes through getCommonHost, so the host_drone override applies to no
        // other key.
        return "common".equals(key) ? getCommonHost() : getCurrentHosts().get(key);
    }

    @SuppressWarnings("unchecked")
    public static List<String> getH5HostList() {
        Object list = getCurrentHosts().get("h5_host_list");
        // A missing key or a value of another type gives a fresh empty list; the elements are not
        // checked to be Strings.
        return list instanceof List ? (List<String>) list : new ArrayList<>();
    }

    public static void putNetworkCrCode(String crCode) {
        sCrCode = crCode;
    }

    public static String getNetworkCrCode() {
        return sCrCode;
    }

    public static void putNetworkAppCode(String appCode) {
        sAppCode = appCode;
    }

    public static String getNetworkAppCode() {
        return sAppCode;
    }

    public static void addInterceptor(Class<? extends Interceptor> interceptor) {
        // Class equality decides duplicates, so a class added twice stays once, at its first
        // position.
        if (!sInterceptors.contains(interceptor)) {
            sInterceptors.add(interceptor);
        }
    }

    /**
     * Returns the live backing list as a raw List, not a copy.
     */
    public static List getInterceptors() {
        return sInterceptors;
    }

    /** Parameters added to every request by ComInterceptor. */
    public static Map<String, String> getCommonParams() {
        return sCommonParams;
    }

    /** Headers added to every request by ComInterceptor (e.g. Accept-Language after a language change). */
    public static Map<String, String> getCommonHeaders() {
        return sCommonHeaders;
    }
}
