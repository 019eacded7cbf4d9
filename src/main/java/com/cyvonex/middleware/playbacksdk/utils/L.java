/*
 * Sends playback SDK errors to VLog's error level under one fixed tag.
 */
package com.cyvonex.middleware.playbacksdk.utils;

import com.melderio.cyvonex.engine.utils.VLog;

/** The playback SDK's log. */
public class L {
    public static void e(String msg) {
        VLog.e("PlaybackSDK", msg);
    }
}
