/*
 * Adds a current-millisecond "timestamp" entry to the caller's map, signs the map with
 * SignUtil.makeSign and stores the result under "sign", then returns that same map.
 */
package com.melderio.cyvonex.engine.network.utils;

import java.util.HashMap;
import java.util.TreeMap;

public class RequestMapUtil {

    public static HashMap getRequestSignMap(HashMap<String, Object> map) {

        // The timestamp goes in before signing so that it is among the entries passed to makeSign.
        map.put("timestamp", System.currentTimeMillis() + "");
        String sign = SignUtil.makeSign(map, true);
        map.put("sign", sign);
        return map;
    }

    public static TreeMap<String, String> getRequestTreeMap(TreeMap<String, String> map) {

        map.put("timestamp", System.currentTimeMillis() + "");
        String sign = SignUtil.makeSign(map, true);
        map.put("sign", sign);

        return map;
    }
}
