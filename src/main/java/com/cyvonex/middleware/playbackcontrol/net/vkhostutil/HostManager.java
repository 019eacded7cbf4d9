/*
 * Resolves a playback service key to a base URL in two steps: the key maps to an app host key in a
 * private table that only the constructor fills, then NetworkConfig returns that key's current
 * host. Everyone shares the one instance from getInstance.
 */
package com.cyvonex.middleware.playbackcontrol.net.vkhostutil;

import com.melderio.cyvonex.engine.network.NetworkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Base URLs of the playback services by key. Each playback key is registered to one of the app's
 * host keys (NetworkConfig), so it follows the app's environment; the URL ends in "/".
 */
public class HostManager {
    private static final HostManager INSTANCE = new HostManager();
    private final Map<String, String> appHostKeys = new HashMap<>();

    protected HostManager() {
        // The playback middle services are reached through the app gateway.
        appHostKeys.put("playback_middle_invoker", "common");
        appHostKeys.put("playback_middle_altar", "common");
        appHostKeys.put("playback_Middle_demo", "common");
    }

    public static HostManager getInstance() {
        return INSTANCE;
    }

    /** The base URL for key, or null for a key that is not registered. */
    public String getHost(String key) {
        String appKey = appHostKeys.get(key);
        Object host = appKey == null ? null : NetworkConfig.getCurrentHost(appKey);
        // Covers an unregistered key and also a host that NetworkConfig gives as null or as a
        // non-String object.
        if (!(host instanceof String)) {
            return null;
        }
        String url = (String) host;
        // Example: a host "h" becomes "h/", while "h/" is returned as is, so relative paths append
        // directly.
        return url.endsWith("/") ? url : url + "/";
    }
}
