// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.MediaPlayerProxy: wraps another player and
// forwards every call to it.
package tv.danmaku.ijk.media.player;

public class MediaPlayerProxy implements IMediaPlayer {
    protected final IMediaPlayer mBackEndMediaPlayer;

    public MediaPlayerProxy(IMediaPlayer backEndMediaPlayer) {
        mBackEndMediaPlayer = backEndMediaPlayer;
    }

    public IMediaPlayer getInternalMediaPlayer() {
        return mBackEndMediaPlayer;
    }

    @Override public void setDataSource(String path) { mBackEndMediaPlayer.setDataSource(path); }
    @Override public void prepareAsync() { mBackEndMediaPlayer.prepareAsync(); }
    @Override public void start() { mBackEndMediaPlayer.start(); }
    @Override public void pause() { mBackEndMediaPlayer.pause(); }
    @Override public void stop() { mBackEndMediaPlayer.stop(); }
    @Override public void release() { mBackEndMediaPlayer.release(); }
    @Override public void seekTo(long msec) { mBackEndMediaPlayer.seekTo(msec); }
    @Override public long getCurrentPosition() { return mBackEndMediaPlayer.getCurrentPosition(); }
    @Override public long getDuration() { return mBackEndMediaPlayer.getDuration(); }
    @Override public boolean isPlaying() { return mBackEndMediaPlayer.isPlaying(); }

    @Override
    public void setOnPreparedListener(final OnPreparedListener l) {
        mBackEndMediaPlayer.setOnPreparedListener(l == null ? null : mp -> l.onPrepared(MediaPlayerProxy.this));
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener l) {
        mBackEndMediaPlayer.setOnCompletionListener(l == null ? null : mp -> l.onCompletion(MediaPlayerProxy.this));
    }

    @Override
    public void setOnErrorListener(final OnErrorListener l) {
        mBackEndMediaPlayer.setOnErrorListener(l == null ? null : (mp, w, e) -> l.onError(MediaPlayerProxy.this, w, e));
    }
}
