/*
 * Holds one process-wide HttpProxyCacheServer behind a lazily created singleton. It exposes static
 * shortcuts that turn a media URL into its local proxy URL or report whether that URL is already
 * cached. init must run with a Context before either shortcut is used.
 */
package com.cyvonex.middleware.playbacksdk.cache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.HttpProxyCacheServer;

import com.danikula.videocache.file.FileNameGenerator;

public class PlaybackCacheManager {

    /**
     * single instance
     */
    private static PlaybackCacheManager instance;

    private HttpProxyCacheServer cacheServer;

    private PlaybackCacheManager() {
    }

    /**
     * 保证单利
     *
     * @return PlaybackCacheManager
     */
    public static PlaybackCacheManager getInstance() {
        if (instance == null) {
            synchronized (PlaybackCacheManager.class) {
                if (instance == null) {
                    instance = new PlaybackCacheManager();
                }
            }
        }
        return instance;
    }

    public static String getProxyUrl(String url) {
        return getInstance().getCacheProxy().getProxyUrl(url);
    }

    public static boolean isCached(String url) {
        return getInstance().getCacheProxy().isCached(url);
    }

    public HttpProxyCacheServer getCacheProxy() {
        // Before init this only prints a stack trace and returns null, so getProxyUrl and isCached
        // then throw a NullPointerException.
        if (this.cacheServer == null) {
            try {
                throw new Exception("PlaybackCacheManager not init");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cacheServer;
    }

    /**
     * 要在使用前初始化
     */
    public void init(Context context) {
        // Calling init again replaces the held server reference with a new one.
        this.cacheServer = new HttpProxyCacheServer(context);
    }

    /**
     *缓存播放路径
     * */
    public class MyFileNameGenerator implements FileNameGenerator {

        @Override
        public String generate(String url) {
            // Names the cache file after the first path segment: a URL with path /abc/x gives
            // abc.mp4. A URL with no path segments makes get(0) throw.
            return Uri.parse(url).getPathSegments().get(0) + ".mp4";
        }

    }

}
