/*
 * Drives the on-screen control layer of a video player: it inflates the control layout into the
 * given root view, wires click and seek-bar listeners, and forwards user actions to a Callback
 * while reading playback state from a MediaPlayerControl. show(timeout) makes the top and bottom
 * bars visible, starts a refresh that reposts itself every 500 ms to update position, volume and
 * the play icon, and schedules a hide after the timeout; hide() stops that refresh. Volume is read
 * from and written to the system music stream through AudioManager, and the video seek bar maps
 * positions onto a fixed 0 to 1000 scale. initDownload registers a listener with the shared
 * DownloadManager that keeps the cache label in step with the task state, and destroy removes it
 * again. Progress, play state and seeking do nothing until setMediaPlayer supplies a player,
 * because those paths return early on null.
 */
package com.melderio.cyvonex.engine.player.presenter;

import com.alibaba.android.arouter.launcher.ARouter;

import a7.DownloadListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melderio.cyvonex.engine.player.R;
import com.melderio.cyvonex.engine.player.bean.VideoBean;
import com.melderio.cyvonex.engine.player.iinterface.IDisplay;
import com.melderio.cyvonex.engine.sensor.SensorHelper;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import java.util.Formatter;
import java.util.Locale;

import w6.DownloadTask;
import w6.DownloadManager;
import u6.DialogHelper;
import u6.DisplayUtils;
import s6.NetworkUtils;

public class PlayerControlPresenter implements IDisplay {

    /**
     * Delay before the controls hide themselves after a normal show() call.
     */
    private static final int DEFAULT_TIMEOUT = 5_000; // 毫秒

    /**
     * Used while a seek bar is being dragged, so the controls do not fade out under the user's
     * finger; show() resets it to the default when the drag ends.
     */
    private static final int LONG_TIMEOUT = 600_000; // 毫秒

    /**
     * Download states kept in mDownloadState; setDownloadStatus maps each to a label text and
     * hides the label for any other value.
     */
    public static final int STATUS_DOWNLOAD_UNDOWNLOAD = 0;
    public static final int STATUS_DOWNLOAD_DOWNLOADING = 1;
    public static final int STATUS_DOWNLOAD_COMPLETE = 2;

    private Context mContext;
    private RelativeLayout mRootView;

    private AudioManager mAudioManager;
    /**
     * True while the player started muted; the first volume open (voice icon or updateVoice)
     * restores mInitVolume once and clears it.
     */
    private boolean mIsVoiceSilence;
    /**
     * Volume index written to the music stream when leaving the muted start.
     */
    private int mInitVolume = 0;

    private ImageView mFullScreenImg;
    private VerticalSeekBar mVoiceSeekBar;
    private RelativeLayout mVoiceControlLayout;
    private RelativeLayout mCenterPlayControlBtn;
    private ImageView mVoiceImage;

    private SeekBar mVideoSeekBar;
    private ImageView mPlayButton;
    private View mBackHeadLayout;
    private View mBottomLayout;
    private View mBackButton;

    private TextView mTitleText;
    private TextView mCurrentTimeText;
    private TextView mEndTimeText;
    private TextView mSpeedText;

    private TextView mDownloadText;

    private boolean mIsLandscape = false;

    private MediaController.MediaPlayerControl mPlayer;
    /**
     * Guards show() and hide() so the visibility setup and the onShow/onHide callbacks run once
     * per transition.
     */
    private boolean mShowing;
    /**
     * While either drag flag is set, the periodic refresh leaves the matching seek bar alone so it
     * does not jump back under the finger.
     */
    private boolean mVideoDragging;
    private boolean mVoiceDragging;
    private Callback mCallback;
    /**
     * stringForTime clears this shared buffer before each format, so every call returns only its
     * own text.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    // 播放速度按照这个顺序排序
    private static final float[] SPEED_VALUES = {1f, 1.25f, 1.5f, 2f, 0.75f};
    /**
     * Index into SPEED_VALUES; each speed click advances it and wraps from the last entry back to
     * 0.
     */
    private int mSpeedIndex = 0;
    private VideoBean mVideoBean;
    /**
     * Only STATUS_DOWNLOAD_UNDOWNLOAD lets the download label react to clicks.
     */
    private int mDownloadState;
    private DownloadListener mVideoDownloadListener = new DownloadListener() {
        @Override
        public void onProgress(DownloadTask task) {
        }

        // Called by DownloadManager for every task; here every state other than completed shows as
        // downloading.
        @Override
        public void onStateChanged(DownloadTask task) {
            // Tasks are matched by URL suffix; mVideoBean is always set in initDownload before
            // this listener is registered.
            if (!task.getUrl().endsWith(mVideoBean.getUrl())) {
                return;
            }
            // 任务状态 STATE_COMPLETED 表示已缓存完成
            if (task.getState() == DownloadTask.STATE_COMPLETED) {
                setDownloadStatus(STATUS_DOWNLOAD_COMPLETE);
            } else {
                setDownloadStatus(STATUS_DOWNLOAD_DOWNLOADING);
            }
        }
    };
    /**
     * When true, setProgress pins the bar to its end and the time text to the full duration
     * instead of reading the position.
     */
    private boolean mHasCompleted = false;

    public PlayerControlPresenter(Activity context, RelativeLayout view, boolean isSilenceForCourse,
                                  int initVolume) {
        mContext = context;
        mRootView = view;

        mIsVoiceSilence = isSilenceForCourse;
        mInitVolume = initVolume;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        // initView reads mAudioManager and mIsVoiceSilence, so both must be assigned before this
        // call.
        initView();

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * 禁用播放器不支持的播放暂停和拖动操作
     */
    private void disableUnsupportedButtons() {
        // Before setMediaPlayer nothing is disabled; this method only disables, and re-enabling
        // goes through setPausePlayEnable or setVideoSeekEnable.
        if (mPlayer == null) {
            return;
        }

        if (!mPlayer.canPause()) {
            mPlayButton.setEnabled(false);
        }
        // Seeking is disabled only when the player supports neither direction.
        if (!mPlayer.canSeekBackward() && !mPlayer.canSeekForward()) {
            mVideoSeekBar.setEnabled(false);
        }
    }

    private Resources getResources() {
        return mContext.getResources();
    }

    private void initView() {
        // Inflating with mRootView as parent attaches the controls there, so the lookups below
        // search inside it.
        LayoutInflater.from(mContext).inflate(R.layout.m_video_player_layout_video_control, mRootView);

        // controller top
        mBackHeadLayout = mRootView.findViewById(R.id.video_control_head_layout);
        mBottomLayout = mRootView.findViewById(R.id.video_control_bottom_layout);

        // 关闭播放器
        mBackButton = mRootView.findViewById(R.id.video_control_back_click_region);
        mBackButton.setOnClickListener(mBackClickListener);

        // 点击播放暂停
        mPlayButton = mRootView.findViewById(R.id.video_control_play_button);
        mPlayButton.setOnClickListener(mPlayClickListener);

        // 当前时间
        mCurrentTimeText = mRootView.findViewById(R.id.video_control_current_time_text);

        //总时长
        mEndTimeText = mRootView.findViewById(R.id.video_control_total_time_text);

        // 视频标题
        mTitleText = mRootView.findViewById(R.id.video_control_title_text);

        // 横竖屏幕切换
        mFullScreenImg = mRootView.findViewById(R.id.control_fullscreen_icon);

        mFullScreenImg.setOnClickListener(mFullScreenClickListener);

        // 速度调整
        mSpeedText = mRootView.findViewById(R.id.video_control_speed_text);
        // Float concatenation gives the initial label "1.0X", then for example "1.25X".
        updateSpeedText();
        mSpeedText.setOnClickListener(mSpeedClickListener);

        // 中间播放按钮
        mCenterPlayControlBtn = mRootView.findViewById(R.id.replay_control_play_button);
        mCenterPlayControlBtn.setOnClickListener(mCenterClickListener);

        // 音量调节布局
        mVoiceControlLayout = mRootView.findViewById(R.id.voice_control_container);

        // 音量调节按钮
        mVoiceImage = mRootView.findViewById(R.id.video_control_voice_icon);
        mVoiceImage.setOnClickListener(mVoiceClickListener);

        // 音量调节进度条
        int sliderThumbWidth =
                getResources().getDimensionPixelOffset(R.dimen.m_video_player_control_voice_seekbar_thumb_width);
        int sliderThumbMargin =
                getResources().getDimensionPixelOffset(R.dimen.m_video_player_control_voice_seekbar_thumb_round);
        mVoiceSeekBar = mRootView.findViewById(R.id.voice_control_seekbar);
        Bitmap thumbBitmap =
                BitmapFactory.decodeResource(getResources(), R.drawable.m_video_player_control_voice_seekbar_thumb);
        Bitmap bitMap =
                Bitmap.createBitmap(sliderThumbWidth + sliderThumbMargin * 2,
                        sliderThumbWidth + sliderThumbMargin * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitMap);
        canvas.drawBitmap(thumbBitmap, new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight()), new Rect(
                sliderThumbMargin, sliderThumbMargin, bitMap.getWidth() - sliderThumbMargin, bitMap.getHeight()
                - sliderThumbMargin), null);
        Drawable drawable = new BitmapDrawable(getResources(), bitMap);
        mVoiceSeekBar.setThumb(drawable);
        mVoiceSeekBar.setOnSeekBarChangeListener(mVoiceSeekBarChangeListener);
        mVoiceSeekBar.setThumbOffset(sliderThumbMargin - 2);
        // Using the stream maximum as the bar maximum makes bar progress equal to the volume
        // index, so no conversion is needed either way.
        mVoiceSeekBar.setMax(this.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int targetVolume = this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A muted start or an already silent stream forces the music stream to 0 with no flags, so
        // no system volume panel appears.
        if (mIsVoiceSilence || targetVolume == 0) {
            this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            mVoiceImage.setImageResource(R.drawable.m_video_player_control_voice_silence);
        } else {
            mVoiceImage.setImageResource(R.drawable.m_video_player_control_voice);
        }

        int videoSliderThumbWidth =
                getResources().getDimensionPixelOffset(R.dimen.m_video_player_control_video_seekbar_thumb_width);
        int videoSliderThumbMargin =
                getResources().getDimensionPixelOffset(R.dimen.m_video_player_control_video_seekbar_thumb_round);
        mVideoSeekBar = mRootView.findViewById(R.id.video_control_video_seekbar);
        // Reuses the decoded voice thumb image, padded with the video bar's own size and margin.
        Bitmap videoBitMap =
                Bitmap.createBitmap(videoSliderThumbWidth + videoSliderThumbMargin * 2,
                        videoSliderThumbWidth + videoSliderThumbMargin * 2, Bitmap.Config.ARGB_8888);
        Canvas videoCanvas = new Canvas(videoBitMap);
        videoCanvas.drawBitmap(thumbBitmap, new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight()), new Rect(
                videoSliderThumbMargin, videoSliderThumbMargin, videoBitMap.getWidth() - videoSliderThumbMargin,
                videoBitMap.getHeight() - videoSliderThumbMargin), null);
        Drawable videoDrawable = new BitmapDrawable(getResources(), videoBitMap);
        mVideoSeekBar.setThumb(videoDrawable);
        mVideoSeekBar.setThumbOffset(videoSliderThumbMargin + 2);
        mVideoSeekBar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);
        // Progress is in thousandths of the duration; setProgress and the seek listener convert
        // between this scale and milliseconds.
        mVideoSeekBar.setMax(1000);

        // 缓存按钮
        mDownloadText = mRootView.findViewById(R.id.video_control_download_txt);
    }

    private View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                mCallback.onBackClick(v);
            }
            // Restarts the auto-hide timer so the controls stay up after the click.
            show();
        }
    };

    private View.OnClickListener mPlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starting or pausing is left to the callback; this presenter never calls start or
            // pause on the player.
            if (mCallback != null) {
                mCallback.onPlayBtnClick();
            }

            mCenterPlayControlBtn.setVisibility(View.GONE);
            show();
        }
    };

    private View.OnClickListener mVoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the volume panel; opening it restores the initial volume once if the player
            // started muted.
            if (mVoiceControlLayout.isShown()) {
                mVoiceControlLayout.setVisibility(View.GONE);
            } else {

                // 如果用户自己没有开声音，首次进来一定要播放音频并且回调
                if (mIsVoiceSilence) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mInitVolume, 0);
                }
                mIsVoiceSilence = false;
                //开声音回调
                if (mCallback != null) {
                    mCallback.onVoiceOpen();
                }
                mVoiceControlLayout.setVisibility(View.VISIBLE);
                updateVoiceSeekBar();
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mVoiceSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Extends the timeout and blocks volume refreshes for the length of the drag.
            PlayerControlPresenter.this.show(LONG_TIMEOUT);
            PlayerControlPresenter.this.mVoiceDragging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            PlayerControlPresenter.this.mVoiceDragging = false;
            // Re-reads the real stream volume to resync icon and bar, then show() returns to the
            // default timeout.
            PlayerControlPresenter.this.updateVoiceSeekBar();
            PlayerControlPresenter.this.show();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user moves write the volume, so the refresh's own setProgress calls do not feed
            // back into AudioManager.
            if (!fromUser) {
                return;
            }
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_SHOW_UI);
        }
    };

    private View.OnClickListener mCenterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                mCallback.onPlayBtnClick();
            }

            // Hides the clicked center button itself.
            v.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener mSpeedClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // For example index 4 (0.75x) becomes (4 + 1) % 5 = 0, back to 1x.
            mSpeedIndex = (mSpeedIndex + 1) % SPEED_VALUES.length;
            float speed = SPEED_VALUES[mSpeedIndex];
            updateSpeedText();
            if (mCallback != null) {
                mCallback.onSpeedChange(speed);
            }
            show();
        }
    };

    private View.OnClickListener mFullScreenClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mCallback == null) {
                return;
            }
            // mIsLandscape only changes through setIsLandscape, so the host must report the new
            // orientation for the next click to go the other way.
            if (mIsLandscape) {
                mCallback.onPortrait();
            } else {
                mCallback.onLandscape();
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            PlayerControlPresenter.this.show(LONG_TIMEOUT);
            PlayerControlPresenter.this.mVideoDragging = true;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // While dragging only the time text previews the target; the actual seek happens on
            // release. For duration 120000 ms and progress 250 the text shows 30000 ms as "00:30".
            if ((PlayerControlPresenter.this.mPlayer == null) || (!fromUser)) {
                return;
            }
            long duration = PlayerControlPresenter.this.mPlayer.getDuration();
            long newPosition = duration * progress / 1000L;
            PlayerControlPresenter.this.mCurrentTimeText.setText(stringForTime((int) newPosition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (PlayerControlPresenter.this.mPlayer != null) {
                // The progress is widened to long before multiplying, so duration times up to 1000
                // cannot overflow int.
                long newPosition = (PlayerControlPresenter.this.mPlayer.getDuration() * (long) bar.getProgress())
                        / 1000L;
                PlayerControlPresenter.this.mPlayer.seekTo((int) newPosition);
                if (mCallback != null) {
                    mCallback.onManualSeek();
                }
            }
            // The drag flag must be cleared before setProgress, which returns early while
            // dragging.
            PlayerControlPresenter.this.mVideoDragging = false;
            PlayerControlPresenter.this.setProgress();
            PlayerControlPresenter.this.updatePausePlay();
            PlayerControlPresenter.this.show();
        }
    };

    private String stringForTime(int timeMs) {
        // Negative input counts as zero, and minutes are not split into hours: 3725000 ms gives
        // 3725 s and "62:05".
        int totalSeconds = timeMs < 0 ? 0 : timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private int setProgress() {
        // Returns 0 without touching the views when there is no player or the user is dragging the
        // bar.
        if ((this.mPlayer == null) || (this.mVideoDragging)) {
            return 0;
        }
        int position = this.mPlayer.getCurrentPosition();
        int duration = this.mPlayer.getDuration();
        // A finished video shows its full duration with the bar at 1000, whatever position the
        // player reports.
        if (mHasCompleted) {
            mCurrentTimeText.setText(stringForTime(duration));
            mVideoSeekBar.setProgress(1000);
            return 0;
        }
        // A position past the duration is treated as 0; for example 130000 against 120000 resets
        // to 0.
        position = position <= duration ? position : 0;
        if (duration > 0) {
            // For example 45000 ms of 180000 ms gives 1000 * 45000 / 180000 = 250; a zero or
            // negative duration leaves the bar unchanged.
            long pos = 1000L * position / duration;
            mVideoSeekBar.setProgress((int) pos);
        }
        if (position >= 0) {
            mCurrentTimeText.setText(stringForTime(position));
        } else {
            mCurrentTimeText.setText("--:--");
        }
        if (duration >= 0) {
            mEndTimeText.setText(stringForTime(duration));
        } else {
            mEndTimeText.setText("--:--");
        }
        return position;
    }

    /**
     * Only the download listener registered in initDownload is removed here.
     */
    public void destroy() {
        // 在下载过程中, 出现了离开页面的情况要注销掉监听.
        DownloadManager.getInstance().removeListener(mVideoDownloadListener);
    }

    @Override
    public void displayHide() {
        hide();
    }

    @Override
    public void displayInit() {
        // Clearing mShowing makes the next show() rerun its setup branch and stops the refresh
        // loop from reposting.
        mRootView.setVisibility(View.GONE);

        // 复原状态
        mShowing = false;
        mVideoDragging = false;
        mVoiceDragging = false;
    }

    @Override
    public void displayShow() {
        show();
    }

    public void hide() {
        // Removing the refresh callbacks stops the 500 ms loop; the volume panel is closed along
        // with the bars.
        if (mShowing) {
            mRootView.removeCallbacks(mShowProgressRunnable);
            mBackHeadLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mVoiceControlLayout.setVisibility(View.GONE);
            mShowing = false;

            if (mCallback != null) {
                mCallback.onHide();
            }
        }
    }

    /**
     * Without download permission the label is hidden and neither a click handler nor the listener
     * is registered.
     */
    public void initDownload(VideoBean videoBean) {
        mVideoBean = videoBean;
        // 不允许缓存的话不显示下载按钮
        if (!mVideoBean.isCanDownload()) {
            mDownloadText.setVisibility(View.GONE);
            return;
        } else {
            mDownloadText.setVisibility(View.VISIBLE);
        }
        mDownloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有未下载状态才响应点击
                if (mDownloadState == STATUS_DOWNLOAD_UNDOWNLOAD) {
                    // On a mobile network the dialog explains the pause, otherwise a toast
                    // confirms; in both branches the task is still added and the label switches to
                    // downloading.
                    if (NetworkUtils.isMobileNetwork(mContext) && (!DownloadManager.getInstance().isWifi())) {
                        showDownloadWithoutWifiDialog();
                    } else {
                        // 已知是wifi环境, 或者, 已经允许了用流量下载着.
                        Toast.makeText(mContext, "已加入缓存列表", Toast.LENGTH_SHORT).show();
                    }
                    DownloadManager.getInstance().addTask(new DownloadTask(mVideoBean.getUrl(), mVideoBean.getCoverUrl(),
                            mVideoBean.getTitle()));
                    setDownloadStatus(STATUS_DOWNLOAD_DOWNLOADING);
                    // Reports the click as an analytics event with an empty property string.
                    SensorHelper.sensorTrigger("parent_app_video_player_download_click", "");
                }
            }
        });
        // 根据当前的初始链接判断是否已经在缓存过程中
        if (!DownloadManager.getInstance().isTaskExist(mVideoBean.getUrl())) {
            setDownloadStatus(STATUS_DOWNLOAD_UNDOWNLOAD);
        } else {
            int taskState = DownloadManager.getInstance().getTaskState(mVideoBean.getUrl());
            // 任务状态 STATE_COMPLETED 为已完成, STATE_FAILED 按未下载处理, 其余视为下载中
            if (taskState == DownloadTask.STATE_COMPLETED) {
                setDownloadStatus(STATUS_DOWNLOAD_COMPLETE);
            } else if (taskState == DownloadTask.STATE_FAILED) {
                setDownloadStatus(STATUS_DOWNLOAD_UNDOWNLOAD);
            } else {
                setDownloadStatus(STATUS_DOWNLOAD_DOWNLOADING);
            }
        }
        // Registered after the initial state is set, so later task changes override it.
        DownloadManager.getInstance().addListener(mVideoDownloadListener);
    }

    @Override
    public boolean isDisplayShow() {
        return isShowing();
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Does nothing; the controls always live in the root view given to the constructor.
     */
    public void setAnchorView(View view) {
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * An unknown status hides the label but is still stored, so clicks are ignored; a later valid
     * status updates the text without making the label visible again.
     */
    public void setDownloadStatus(int status) {
        mDownloadState = status;
        if (status == STATUS_DOWNLOAD_UNDOWNLOAD) {
            mDownloadText.setText("缓存");
        } else if (status == STATUS_DOWNLOAD_DOWNLOADING) {
            mDownloadText.setText("正在缓存");
        } else if (status == STATUS_DOWNLOAD_COMPLETE) {
            mDownloadText.setText("已缓存");
        } else {
            mDownloadText.setVisibility(View.GONE);
        }
    }

    public void setHasCompleted(boolean hasCompleted) {
        // Read by setProgress on each refresh, so the change shows within one 500 ms tick while
        // the controls are visible.
        mHasCompleted = hasCompleted;
    }

    public void setIsLandscape(boolean isLandscape) {
        mIsLandscape = isLandscape;
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        // Also refreshes the play icon right away, so it matches the new player's state.
        mPlayer = player;
        updatePausePlay();
    }

    public void setPausePlayEnable(boolean enabled) {
        mPlayButton.setEnabled(enabled);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setVideoSeekEnable(boolean enabled) {
        mVideoSeekBar.setEnabled(enabled);
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    public void showCenterPlayBtn(boolean isShowReplayBtn) {
        // Assumes the first child of the center button is an ImageView, whose icon switches
        // between replay and play.
        mCenterPlayControlBtn.setVisibility(View.VISIBLE);

        if (isShowReplayBtn) {
            ((ImageView) mCenterPlayControlBtn.getChildAt(0)).setImageResource(R.drawable.m_video_player_control_replay);
        } else {
            ((ImageView) mCenterPlayControlBtn.getChildAt(0)).setImageResource(R.drawable.m_video_player_control_play);
        }
    }

    public void updateVoice() {
        // Same one-time volume restore as opening the volume panel, without showing the panel.
        if (mIsVoiceSilence) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mInitVolume, 0);
            if (mCallback != null) {
                mCallback.onVoiceOpen();
            }
            mIsVoiceSilence = false;
        }
        updateVoiceSeekBar();
    }

    /**
     * Passing 0 skips the auto-hide; a fade-out scheduled by an earlier call stays in place.
     */
    public void show(int timeout) {
        if (!mShowing) {
            disableUnsupportedButtons();
            mBackHeadLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mVoiceControlLayout.setVisibility(View.GONE);
            mShowing = true;

            if (mCallback != null) {
                mCallback.onShow();
            }
        }

        // Runs on every call: the full-screen icon is hidden and the voice icon and panel end
        // margins are set to 10 dp and 66 dp.
        mFullScreenImg.setVisibility(View.GONE);
        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) mVoiceImage.getLayoutParams();
        imageViewParams.setMarginEnd(DisplayUtils.dpToPx(mContext, 10.0F));
        mVoiceImage.setLayoutParams(imageViewParams);
        RelativeLayout.LayoutParams voiceLayoutParams =
                (RelativeLayout.LayoutParams) mVoiceControlLayout.getLayoutParams();
        voiceLayoutParams.setMarginEnd(DisplayUtils.dpToPx(mContext, 66.0F));
        mVoiceControlLayout.setLayoutParams(voiceLayoutParams);

        setProgress();
        updatePausePlay();
        // Starts the refresh loop on the next frame; it keeps reposting while mShowing is true.
        mRootView.post(mShowProgressRunnable);

        if (timeout != 0) {
            // Cancels the pending fade-out first, so each call restarts the countdown instead of
            // adding another.
            mRootView.removeCallbacks(mFadeOutRunnable);
            mRootView.postDelayed(mFadeOutRunnable, timeout);
        }
    }

    /**
     * Refreshes position, volume and play icon every 500 ms and stops reposting once hide() or
     * displayInit() clears mShowing.
     */
    private final Runnable mShowProgressRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress();
            updateVoiceSeekBar();
            updatePausePlay();
            if (mShowing) {
                mRootView.postDelayed(mShowProgressRunnable, 500L);
            }
        }
    };

    /**
     * Posted by show(timeout) and cancelled when a later show call restarts the countdown.
     */
    private final Runnable mFadeOutRunnable = new Runnable() {
        public void run() {
            PlayerControlPresenter.this.hide();
        }
    };

    private void updatePausePlay() {
        if (mPlayer == null) {
            return;
        }

        // Playing hides the center button; pausing leaves its visibility to showCenterPlayBtn.
        if (mPlayer.isPlaying()) {
            mCenterPlayControlBtn.setVisibility(View.GONE);
            mPlayButton.setImageResource(R.drawable.m_video_player_control_pause);
        } else {
            mPlayButton.setImageResource(R.drawable.m_video_player_control_play);
        }
    }

    private void updateSpeedText() {
        // Guards against a missing speed view in the inflated layout.
        if (mSpeedText == null) {
            return;
        }
        mSpeedText.setText(SPEED_VALUES[mSpeedIndex] + "X");
    }

    private void updateVoiceSeekBar() {
        // Skipped while the user drags the volume bar so the thumb is not pulled back.
        if (mVoiceDragging) {
            return;
        }
        int nowVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (nowVolume == 0) {
            mVoiceImage.setImageResource(R.drawable.m_video_player_control_voice_silence);
        } else {
            mVoiceImage.setImageResource(R.drawable.m_video_player_control_voice);
        }
        // A programmatic change has fromUser false, so the volume listener does not write it back
        // to AudioManager.
        this.mVoiceSeekBar.setProgress(nowVolume);
    }

    /**
     * Implemented by the host to carry out the actions this presenter only detects: playback,
     * seeking, speed, volume, orientation and visibility changes.
     */
    public interface Callback {
        void onBackClick(View v);

        void onHide();

        void onManualSeek();

        void onPlayBtnClick();

        void onShow();

        void onSpeedChange(float speed);

        void onVoiceOpen();

        void onVoiceSilence();

        void onLandscape();

        void onPortrait();
    }

    private void showDownloadWithoutWifiDialog() {
        // mContext came from the constructor's Activity parameter, so the cast holds. "Go to
        // settings" opens the settings route through ARouter, the other button only shows a toast,
        // and dismissal does nothing.
        DialogHelper.showDialog((Activity) mContext, "成功添加缓存列表, 运营商网络下已为您自动暂停, 如仍需缓存可在[设置]中开启", "去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 带到设置页面
                        ARouter.getInstance()
                                .build("/app/setting")
                                .navigation(mContext);
                    }
                }, "只在WIFI时缓存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(mContext, "已加入缓存列表, 将在WIFI下缓存", Toast.LENGTH_SHORT).show();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
    }
}
