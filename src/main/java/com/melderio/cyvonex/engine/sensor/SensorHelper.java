/*
 * Starts the Sensors SDK once and registers product and cr_code as super properties, so they ride
 * on every later event; named events go out through track. login ties events to an id built from
 * crCode and userId, and logout ends that. Every other call uses SensorsDataAPI.sharedInstance, so
 * init must run before them.
 */
package com.melderio.cyvonex.engine.sensor;

import android.content.Context;

import com.melderio.cyvonex.engine.utils.VLog;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics over the Sensors SDK. Events carry the product, the site and the common params;
 * view, click and trigger events are one event each, named by "event_id". No server URL is set,
 * so events stay on the device.
 */
public class SensorHelper {
    private static final String TAG = "SensorHelper";
    private static boolean sInit;

    public static void init(Context context, String crCode, boolean debug) {
        // Repeated init calls do nothing, even with other arguments.
        if (sInit) {
            return;
        }
        SAConfigOptions options = new SAConfigOptions("");
        options.enableLog(debug);
        SensorsDataAPI.startWithConfigOptions(context, options);
        Map<String, Object> props = new HashMap<>();
        props.put("product", SensorConfig.getProduct());
        props.put("cr_code", crCode);
        // The product is read at this point, so a later setProduct does not reach events unless
        // addCommonParams registers it again.
        addCommonParams(props);
        sInit = true;
    }

    public static void addCommonParams(String key, String value) {
        Map<String, Object> props = new HashMap<>();
        props.put(key, value);
        addCommonParams(props);
    }

    public static void addCommonParams(Map<String, Object> params) {
        // Conversion or registration errors are logged, not thrown, and the properties are then
        // not added.
        try {
            SensorsDataAPI.sharedInstance().registerSuperProperties(new JSONObject(params));
        } catch (Exception e) {
            VLog.e(TAG, "addCommonParams: " + e.getMessage());
        }
    }

    public static void unregisterCommonParams(String key) {
        SensorsDataAPI.sharedInstance().unregisterSuperProperty(key);
    }

    public static void login(String crCode, String userId) {
        if (userId != null && !userId.isEmpty()) {
            // The login id is crCode, an underscore and userId, so "cn" and "42" give "cn_42"; a
            // null or empty userId logs nobody in.
            SensorsDataAPI.sharedInstance().login(crCode + "_" + userId);
        }
    }

    public static void logout() {
        SensorsDataAPI.sharedInstance().logout();
    }

    public static void sensorView(JSONObject data) {
        track("app_view", data);
    }

    public static void sensorClick(JSONObject data) {
        track("app_click", data);
    }

    public static void sensorTrigger(JSONObject data) {
        track("app_trigger", data);
    }

    /** A trigger event named eventId, with the properties of propsJson (empty: none). */
    public static void sensorTrigger(String eventId, String propsJson) {
        try {
            // propsJson that is not a JSON object throws, is logged, and nothing is tracked; an
            // event_id already in it is overwritten.
            JSONObject data = propsJson == null || propsJson.isEmpty() ? new JSONObject() : new JSONObject(propsJson);
            data.put("event_id", eventId);
            sensorTrigger(data);
        } catch (Exception e) {
            VLog.e(TAG, "sensorTrigger: " + e.getMessage());
        }
    }

    private static void track(String event, JSONObject data) {
        // Each event and its properties go to VLog at debug level before the SDK receives them.
        VLog.d(TAG, event + " " + data);
        SensorsDataAPI.sharedInstance().track(event, data);
    }
}
