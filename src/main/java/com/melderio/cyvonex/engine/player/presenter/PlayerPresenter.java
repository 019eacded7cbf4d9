/*
 * Owns one SpeedIjkVideoView at a time and one PlayerControlPresenter for the screen's whole life.
 * initAndStartPlay removes any previous view, builds a new one and wires its prepared, completion
 * and error listeners to the loading, back and control overlays. The control overlay calls back
 * through PlayerControlPresenter.Callback for play, seek, speed, voice and orientation, and most
 * of these pass on to the owner's Callback. mHasCompleted is kept in step with the control's own
 * completed flag.
 */
package com.melderio.cyvonex.engine.player.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melderio.cyvonex.engine.player.bean.VideoBean;
import com.melderio.cyvonex.engine.player.widget.SpeedIjkVideoView;

/**
 * Plays a video in the video container (a playlist hands it the next one in turn) and wires the
 * control overlay to it. Leaving (back key, back button) sets the result that the media lists read:
 * duration, currentPosition and the ids they passed in.
 */
public class PlayerPresenter implements PlayerControlPresenter.Callback {

    public interface Callback {
        void onLandscape();

        void onPortrait();

        void onVoiceOpen();

        void onVoiceSilence();

        /** The video ended or failed to play; a playlist goes on to its next one. */
        default void onVideoEnd() {
        }
    }

    private final Activity mActivity;
    private final Callback mCallback;
    private final RelativeLayout mVideoContainer;
    private final RelativeLayout mLoadingContainer;
    private final RelativeLayout mBackContainer;
    private final PlayerControlPresenter mControl;
    /**
     * Replaced on each initAndStartPlay and null before the first one; the play and speed
     * callbacks use it without a null check, so they need a video to have been started.
     */
    private SpeedIjkVideoView mVideoView;
    /**
     * True from completion until a seek, a play tap or the next video; mirrored into the control
     * through setHasCompleted.
     */
    private boolean mHasCompleted;
    /**
     * Whether onResume should restart playback; set in onPause.
     */
    private boolean mResumePlay;

    public PlayerPresenter(Activity activity, boolean isVoiceSilence, int initVolume, Callback callback,
                           RelativeLayout videoContainer, RelativeLayout controlContainer,
                           RelativeLayout loadingContainer, RelativeLayout backContainer) {
        mActivity = activity;
        mCallback = callback;
        mVideoContainer = videoContainer;
        mLoadingContainer = loadingContainer;
        mBackContainer = backContainer;
        // The control overlay lasts as long as the presenter; only the video view is swapped.
        mControl = new PlayerControlPresenter(activity, controlContainer, isVoiceSilence, initVolume);
        mControl.setCallback(this);
    }

    public void initAndStartPlay(VideoBean videoBean) {
        // A playlist hands the next video to the same presenter: the previous one's view goes.
        if (mVideoView != null) {
            // Stopped before removal so the old video does not keep playing off-screen.
            mVideoView.stopPlayback();
            mVideoContainer.removeView(mVideoView);
        }
        // A new video starts out not completed, both here and in the control.
        mHasCompleted = false;
        mControl.setHasCompleted(false);
        mVideoView = new SpeedIjkVideoView(mActivity);
        mVideoContainer.addView(mVideoView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A tap on the picture shows or hides the controls.
        mVideoContainer.setOnClickListener(v -> {
            if (mControl.isShowing()) {
                mControl.hide();
            } else {
                mControl.show();
            }
        });
        mBackContainer.setOnClickListener(v -> exit());
        mControl.setTitle(videoBean.getTitle());
        mControl.initDownload(videoBean);

        // The loading and back overlays stay up until the video is prepared, so the user can leave
        // while it loads.
        mLoadingContainer.setVisibility(View.VISIBLE);
        mBackContainer.setVisibility(View.VISIBLE);
        mVideoView.setOnPreparedListener(mp -> {
            mLoadingContainer.setVisibility(View.GONE);
            mBackContainer.setVisibility(View.GONE);
            // The control receives the new view only once that view is prepared.
            mControl.setMediaPlayer(mVideoView);
            mControl.show();
        });
        mVideoView.setOnCompletionListener(mp -> {
            mHasCompleted = true;
            mControl.setHasCompleted(true);
            // On completion the centre play button and the controls are shown, so the user can
            // replay.
            mControl.showCenterPlayBtn(true);
            mControl.show(0);
            // Called after the completed state is shown; in a playlist the next initAndStartPlay
            // resets that state at once.
            mCallback.onVideoEnd();
        });
        // An error hides the loading overlay but shows the back button so the user can still
        // leave; returning true marks the error as handled.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mLoadingContainer.setVisibility(View.GONE);
            mBackContainer.setVisibility(View.VISIBLE);
            // Shows a short failure message to the user.
            Toast.makeText(mActivity, "视频播放失败", Toast.LENGTH_SHORT).show();
            // An error counts as an end, so a playlist skips the failed video.
            mCallback.onVideoEnd();
            return true;
        });
        mVideoView.setVideoPath(videoBean.getUrl());
        mVideoView.start();
    }

    public void onPause() {
        if (mVideoView == null) {
            return;
        }
        // Read before pausing, because isPlaying after pause would be false.
        mResumePlay = mVideoView.isPlaying();
        mVideoView.pause();
    }

    public void onResume() {
        if (mVideoView != null && mResumePlay) {
            mVideoView.start();
        }
    }

    public void onDestroy() {
        // Tears down the control first; the video view is stopped but stays in the container.
        mControl.destroy();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves with a result and is consumed; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return false;
    }

    private void exit() {
        Intent launch = mActivity.getIntent();
        Intent result = new Intent()
                .putExtra("duration", (long) Math.max(0, mVideoView == null ? 0 : mVideoView.getDuration()))
                .putExtra("currentPosition", (long) (mVideoView == null ? 0 : mVideoView.getCurrentPosition()))
                .putExtra("videoId", launch.getIntExtra("videoId", 0))
                .putExtra("seriesCategoryId", launch.getIntExtra("seriesCategoryId", 0))
                .putExtra("sectionCategoryId", launch.getIntExtra("sectionCategoryId", 0));
        // RESULT_OK is set on every exit, including after a playback error.
        mActivity.setResult(Activity.RESULT_OK, result);
        mActivity.finish();
    }

    @Override
    public void onBackClick(View v) {
        exit();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onManualSeek() {
        // A seek after the end leaves the "completed" display.
        mHasCompleted = false;
        mControl.setHasCompleted(false);
    }

    @Override
    public void onPlayBtnClick() {
        // Works as a toggle: it pauses while playing; otherwise it clears any finished state and
        // starts.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            return;
        }
        if (mHasCompleted) {
            mHasCompleted = false;
            mControl.setHasCompleted(false);
        }
        mVideoView.start();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSpeedChange(float speed) {
        // Applies to the current view only; a later initAndStartPlay makes a fresh view and does
        // not set the speed again.
        mVideoView.setSpeed(speed);
    }

    @Override
    public void onVoiceOpen() {
        mCallback.onVoiceOpen();
    }

    @Override
    public void onVoiceSilence() {
        mCallback.onVoiceSilence();
    }

    @Override
    public void onLandscape() {
        // The control learns the orientation before the owner is told.
        mControl.setIsLandscape(true);
        mCallback.onLandscape();
    }

    @Override
    public void onPortrait() {
        mControl.setIsLandscape(false);
        mCallback.onPortrait();
    }
}
