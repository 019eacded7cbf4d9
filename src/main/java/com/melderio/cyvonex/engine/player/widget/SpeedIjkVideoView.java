/*
 * Adds playback-speed control to the IjkVideoView: setSpeed unwraps a MediaPlayerProxy to its
 * inner player and applies the speed only when that player is an IjkMediaPlayer.
 */
package com.melderio.cyvonex.engine.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;

public class SpeedIjkVideoView extends IjkVideoView {

    public SpeedIjkVideoView(Context context) {
        super(context);
    }

    public SpeedIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setSpeed(float speed) {
        IMediaPlayer mp = mMediaPlayer;

        // Returns false without changing anything when the player, after unwrapping, is not an
        // IjkMediaPlayer, including when no player exists yet.
        if (mMediaPlayer instanceof MediaPlayerProxy)
            mp = ((MediaPlayerProxy) mMediaPlayer).getInternalMediaPlayer();
        if (mp instanceof IjkMediaPlayer) {
            IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) mp;
            // 变速
            ijkMediaPlayer.setSpeed(speed);
            return true;
        }
        return false;
    }
}
