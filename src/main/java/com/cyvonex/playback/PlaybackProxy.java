/*
 * Forwards Application lifecycle calls into the playback module. onCreate keeps the Application
 * for later getApplication calls and initialises PlaybackCacheManager with it. The memory and
 * configuration callbacks do nothing.
 */
package com.cyvonex.playback;

import android.app.Application;
import android.content.res.Configuration;

import com.cyvonex.middleware.playbacksdk.cache.PlaybackCacheManager;

/**
 * Start of the playback module, driven by the Application's lifecycle.
 */
public class PlaybackProxy {
    /**
     * Null until onCreate runs.
     */
    private Application mApplication;

    public void onCreate(Application application) {
        mApplication = application;
        // Replay videos are played through the video cache.
        PlaybackCacheManager.getInstance().init(application);
    }

    public void onTrimMemory(int level) {
    }

    public void onLowMemory() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public Application getApplication() {
        return mApplication;
    }
}
