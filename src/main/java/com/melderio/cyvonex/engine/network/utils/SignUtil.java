/*
 * Builds the request signature from a parameter map and NetworkConfig's app code. Callers may pass
 * a map that still holds an old "sign" entry, because that entry is skipped.
 */
package com.melderio.cyvonex.engine.network.utils;

import com.melderio.cyvonex.engine.network.NetworkConfig;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request sign: the MD5 of the non-empty parameters other than "sign", sorted by key and
 * joined as k=v&amp;..., followed by "&amp;key=" and the app code.
 */
public class SignUtil {

    public static String makeSign(Map<String, ?> params, boolean upperCase) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order; for example {b=2, a=1} gives "a=1&b=2&key="
        // followed by the app code. A null key makes the TreeMap throw NullPointerException.
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            Object value = entry.getValue();
            // The sign itself and null or empty values are left out, so adding an empty parameter
            // does not change the sign.
            if ("sign".equals(entry.getKey()) || value == null || String.valueOf(value).isEmpty()) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(value).append('&');
        }
        sb.append("key=").append(NetworkConfig.getNetworkAppCode());
        String sign;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            // %032x pads with leading zeros, so a digest whose hex form would start with 0 still
            // yields 32 characters.
            sign = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        return upperCase ? sign.toUpperCase() : sign;
    }
}
