// Stand-in for ijkplayer's example-app video view (tv.danmaku.ijk.media.example.widget.media.IjkVideoView,
// published nowhere). No render surface: it drives the stand-in
// IjkMediaPlayer and implements MediaPlayerControl over it. mMediaPlayer is protected, as the app's
// subclass reads it.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    protected IMediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private IMediaPlayer.OnPreparedListener mOnPrepared;
    private IMediaPlayer.OnCompletionListener mOnCompletion;
    private IMediaPlayer.OnErrorListener mOnError;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        release(true);
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mOnPrepared != null) mOnPrepared.onPrepared(mp);
            if (mStartWhenPrepared) start();
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletion != null) mOnCompletion.onCompletion(mp);
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> mOnError != null && mOnError.onError(mp, what, extra));
        mMediaPlayer.setDataSource(path);
        mMediaPlayer.prepareAsync();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) { mOnPrepared = l; }
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) { mOnCompletion = l; }
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) { mOnError = l; }

    public void stopPlayback() {
        release(true);
    }

    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        if (clearTargetState) mStartWhenPrepared = false;
    }

    @Override
    public void start() {
        if (mPrepared) mMediaPlayer.start();
        mStartWhenPrepared = true;
    }

    @Override
    public void pause() {
        if (mPrepared) mMediaPlayer.pause();
        mStartWhenPrepared = false;
    }

    @Override
    public int getDuration() {
        return mPrepared ? (int) mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return mPrepared ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        // A seek before preparation is dropped in this stub, whereas ijkplayer's IjkVideoView
        // keeps it and seeks once prepared.
        if (mPrepared) mMediaPlayer.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Fixed at 100 once prepared in this stub, unlike ijkplayer's IjkVideoView, which reports
        // the percentage from buffering updates.
        return mPrepared ? 100 : 0;
    }

    @Override public boolean canPause() { return true; }
    @Override public boolean canSeekBackward() { return true; }
    @Override public boolean canSeekForward() { return true; }
    @Override public int getAudioSessionId() { return 0; }
}
