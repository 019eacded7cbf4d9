/*
 * Appends each map entry to the path as a query parameter, in the map's iteration order; null
 * params leave the path as parsed.
 */
package com.melderio.cyvonex.engine.router;

import android.net.Uri;

import java.util.Map;

/**
 * Builds a route string "path?k=v&amp;..." that RouterProxy.navigation opens.
 */
public class RouterFactory {
    public static String createRouter(String path, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(path).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are encoded: a value "a=1" becomes "a%3D1".
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
