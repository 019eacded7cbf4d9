/*
 * Builds, for each playback request, a fresh query map from NetworkConfig's common parameters and
 * a fresh header map from its common headers, plus the app code and, when signed in, the token.
 */
package com.cyvonex.middleware.playbackcontrol.net.helper;

import android.content.Context;
import android.text.TextUtils;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.network.NetworkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The query parameters and headers every playback request carries: the app's common ones, the app
 * code and the signed-in account's token.
 */
public class CommonParams {

    public static Map<String, String> getCommmonParams(Context context) {
        // Copied into a new map, so entries a caller adds stay out of the map NetworkConfig
        // returned.
        return new HashMap<>(NetworkConfig.getCommonParams());
    }

    public static Map<String, String> getCommmonHeader(Context context) {
        Map<String, String> headers = new HashMap<>(NetworkConfig.getCommonHeaders());
        // Put after the copy, so this app code replaces any common header also named app.
        headers.put("app", NetworkConfig.getNetworkAppCode());
        String token = AccountManager.getInstance(context).getTokenPreference();
        // A header map may hold no null value; a guest sends no Authorization.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", token);
        }
        return headers;
    }
}
