// Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer (served by no registry).
// No local HTTP proxy: a URL whose file is already in the cache
// folder (<cacheDir>/video-cache/<md5 of url>) is handed out as that file's URI, any other URL as itself,
// as the library does when its proxy is unavailable.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HttpProxyCacheServer {
    private final File cacheRoot;

    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    private File cacheFile(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // Unlike AndroidVideoCache's default naming, which appends the URL's file extension to
            // the MD5, the name here is the bare MD5.
            return new File(cacheRoot, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
