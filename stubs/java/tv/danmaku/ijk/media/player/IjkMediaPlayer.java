// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (native FFmpeg player, served by
// no registry; its .so files cannot load on the JVM). No decoding: it plays from its own clock
// (SystemClock.uptimeMillis, which Robolectric's looper drives): prepare, start, pause, seek, position,
// duration (a nominal DURATION_MS for any non-empty source) and speed. An empty source fails with
// MEDIA_ERROR_IO at prepare.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final long DURATION_MS = 3_725_000L; // 62:05
    public static final int MEDIA_ERROR_IO = -1004;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPath;
    private boolean mPrepared;
    private boolean mPlaying;
    private long mBasePosition;
    private long mStartUptime;
    private float mSpeed = 1f;
    private OnPreparedListener mOnPrepared;
    private OnCompletionListener mOnCompletion;
    private OnErrorListener mOnError;
    private final Runnable mComplete = () -> {
        mBasePosition = DURATION_MS;
        mPlaying = false;
        if (mOnCompletion != null) mOnCompletion.onCompletion(this);
    };

    @Override
    public void setDataSource(String path) {
        mPath = path;
    }

    @Override
    public void prepareAsync() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mPath)) {
                // The listener's return value is ignored here, whereas ijkplayer goes on to call
                // the completion listener when onError returns false.
                if (mOnError != null) mOnError.onError(this, MEDIA_ERROR_IO, 0);
                return;
            }
            mPrepared = true;
            if (mOnPrepared != null) mOnPrepared.onPrepared(this);
        });
    }

    @Override
    public void start() {
        if (!mPrepared || mPlaying) return;
        if (mBasePosition >= DURATION_MS) mBasePosition = 0;
        mPlaying = true;
        mStartUptime = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (!mPlaying) return;
        mBasePosition = getCurrentPosition();
        mPlaying = false;
        mHandler.removeCallbacks(mComplete);
    }

    @Override
    public void stop() {
        pause();
        mPrepared = false;
    }

    @Override
    public void release() {
        stop();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void seekTo(long msec) {
        mBasePosition = Math.max(0, Math.min(msec, DURATION_MS));
        mStartUptime = SystemClock.uptimeMillis();
        if (mPlaying) scheduleCompletion();
    }

    @Override
    public long getCurrentPosition() {
        if (!mPlaying) return mBasePosition;
        long played = (long) ((SystemClock.uptimeMillis() - mStartUptime) * mSpeed);
        return Math.min(DURATION_MS, mBasePosition + played);
    }

    @Override
    public long getDuration() {
        return mPrepared ? DURATION_MS : 0;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    public void setSpeed(float speed) {
        if (mPlaying) {
            mBasePosition = getCurrentPosition();
            mStartUptime = SystemClock.uptimeMillis();
        }
        mSpeed = speed;
        if (mPlaying) scheduleCompletion();
    }

    public float getSpeed(float defaultSpeed) {
        return mSpeed;
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mComplete);
        mHandler.postDelayed(mComplete, (long) Math.ceil((DURATION_MS - mBasePosition) / mSpeed));
    }

    @Override public void setOnPreparedListener(OnPreparedListener l) { mOnPrepared = l; }
    @Override public void setOnCompletionListener(OnCompletionListener l) { mOnCompletion = l; }
    @Override public void setOnErrorListener(OnErrorListener l) { mOnError = l; }
}
