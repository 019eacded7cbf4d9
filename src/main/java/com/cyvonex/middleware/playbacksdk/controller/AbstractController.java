/*
 * Base for a playback control overlay. It forwards each MediaPlayerControl call to a player
 * attached through setMediaPlayer, toggles the view's visibility, and drives a periodic onProgress
 * through a private Handler. The progress loop starts on show (only while playing) or onStart,
 * re-arms every 500 ms, and stops on hide or onPause, while show(int) also schedules an automatic
 * hide. Subclasses build their UI in initView, refresh it in onProgress and may intercept messages
 * in handleChildMessage.
 */
package com.cyvonex.middleware.playbacksdk.controller;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.MediaController.MediaPlayerControl;

import androidx.annotation.RequiresApi;

import com.cyvonex.middleware.playbacksdk.proguard.IKeep;

import tv.danmaku.ijk.media.example.widget.media.IMediaController;

import java.lang.ref.SoftReference;

public abstract class AbstractController<T extends View>
        implements MediaPlayerControl, IKeep, IMediaController {
    private static final int MSG_UPDATE_PROGRESS = 100;
    private static final int MSG_SHOW_DELAYED = 101;
    protected T controllerView;
    private MediaPlayerControl mediaPlayer;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * controller, and all callbacks run on that thread.
     */
    private MyHandler handler = new MyHandler(this);
    private String tag = this.getClass().getSimpleName();
    private String name;

    public AbstractController(T view) {
        this.controllerView = view;
        // initView runs inside the base constructor, before subclass field initializers, so
        // subclass fields still hold their defaults there.
        initView(view);
    }

    public AbstractController setName(String name) {
        this.name = name;
        return this;
    }

    public boolean hasPlayer() {
        return mediaPlayer != null;
    }

    public abstract void initView(T view);

    /**
     * 处理延时自动隐藏
     */
    @Override
    public void show(int timeout) {
        show();
        // After timeout milliseconds MSG_SHOW_DELAYED hides the view, unless handleChildMessage
        // consumes it first.
        handler.sendEmptyMessageDelayed(MSG_SHOW_DELAYED, timeout);
    }

    public void showOnce(View view) {
    }

    @Override
    public void show() {
        // Reads isPlaying from the attached player, so setMediaPlayer must have been called first
        // or this throws NullPointerException.
        if (isPlaying()) {
            startUpdateProgress();
        }
        controllerView.setVisibility(View.VISIBLE);
    }

    /**
     * 更新进度
     */
    public abstract void onProgress();

    public boolean handleChildMessage(Message msg) {
        return false;
    }

    private void startUpdateProgress() {
        // Clearing any pending tick first keeps at most one MSG_UPDATE_PROGRESS queued, so
        // repeated show or onStart calls never stack parallel loops.
        stopUpdateProgress();
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
    }

    private void stopUpdateProgress() {
        handler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    /**
     * 手动把播放器被沉下去了
     */
    public void onPause() {
        stopUpdateProgress();
    }

    /**
     * 手动拉起播放器
     */
    public void onStart() {
        startUpdateProgress();
    }

    @Override
    public void hide() {
        stopUpdateProgress();
        controllerView.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        return controllerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setAnchorView(View view) {
        // do nothing
    }

    @Override
    public void setEnabled(boolean enabled) {
        // do nothing
    }

    /**
     * 设置关联的播放器控制对象
     *
     * @param mediaPlayer 播放器控制对象
     */
    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    //
    //
    // MediaController.MediaPlayerControl
    //
    //

    @Override
    public void start() {
        // These delegations all need setMediaPlayer to have been called; hasPlayer reports whether
        // it was.
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return mediaPlayer.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return mediaPlayer.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return mediaPlayer.canSeekForward();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public static class MyHandler extends Handler {
        /**
         * The static nested class with a soft reference keeps queued messages from pinning the
         * controller. Once the reference is cleared, remaining messages are ignored.
         */
        private SoftReference<AbstractController> controllerRef;

        private MyHandler(AbstractController controller) {
            this.controllerRef = new SoftReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            AbstractController controller = controllerRef.get();
            if (controller == null) return;
            // Returning true consumes even the base messages. For a progress tick this skips the
            // re-arm below, which ends the loop.
            if (controller.handleChildMessage(msg)) return;
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    controller.onProgress();
                    // Re-arms the next tick 500 ms later, so onProgress repeats about twice a
                    // second until stopUpdateProgress removes the pending message.
                    controller.startUpdateProgress();
                    break;
                case MSG_SHOW_DELAYED:
                    controller.hide();
                    break;
            }
        }
    }
}
