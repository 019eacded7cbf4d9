/*
 * Full-screen video player opened through the "/media/playvideo" route. ARouter's generated
 * injector fills the url, title, cover and flag fields from the launch intent. onCreate draws edge
 * to edge, hides the system bars, inflates the layout, then builds a VideoBean and hands playback
 * to a PlayerPresenter. The presenter reports orientation and mute changes through a callback, and
 * the activity forwards key, pause, resume and destroy events to it until it is released.
 */
package com.melderio.cyvonex.engine.player.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.melderio.cyvonex.engine.player.R;
import com.melderio.cyvonex.engine.player.bean.VideoBean;
import com.melderio.cyvonex.engine.player.presenter.PlayerPresenter;
import com.melderio.cyvonex.engine.utils.secret.DecodeUtils;
import com.cyvonex.app.framework.activity.BaseActivity;

@Route(path = "/media/playvideo")
public class VideoActivity extends BaseActivity {


    /**
     * mInitVolume is the music-stream volume read once in initData and passed to the presenter.
     */
    private AudioManager mAudioManager;
    private int mInitVolume;

    /**
     * Intent extra names. They must match the strings read by the generated injector.
     */
    public static final String KEY_ISCANDOWNLOAD = "is_can_download";
    public static final String KEY_IS_NEED_DECODE = "is_need_decode";
    public static final String KEY_URL = "videoUrl";
    public static final String KEY_TITLE = "videoTitle";
    public static final String KEY_COVER_URL = "cover_url";

    @Autowired(name = KEY_URL)
    String url;

    @Autowired(name = KEY_TITLE)
    String title;
    @Autowired(name = KEY_COVER_URL)
    String coverUrl;


    @Autowired(name = KEY_ISCANDOWNLOAD)
    boolean isCanDownload;

    private PlayerPresenter mVideoPresenter;
    private boolean mIsVoiceSilence = false;
    @Autowired(name = KEY_IS_NEED_DECODE)
    boolean decode = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content then draws behind the system bars. The insets listener in initView keeps the
        // controls clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        hideSystemBars();

        // initView must come first: initData looks up views that exist only after setContentView.
        initView();
        initData();

    }


    /**
     * With BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, a swipe shows the bars only for a while instead
     * of leaving full screen.
     */
    private void hideSystemBars() {
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
    }

    private void initData() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mInitVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Because decode defaults to true, the URL is decoded unless the caller passes
        // is_need_decode=false. A null or empty URL is never passed to DecodeUtils.
        if (!TextUtils.isEmpty(url) && decode) {
            url = DecodeUtils.decode(url);
        }
        VideoBean videoBean = new VideoBean();
        // Null or empty values become "", so the bean never holds a null url, title or cover.
        videoBean.setUrl(TextUtils.isEmpty(url) ? "" : url);
        videoBean.setTitle(TextUtils.isEmpty(title) ? "" : title);
        videoBean.setCoverUrl(coverUrl != null ? coverUrl : "");
        videoBean.setCanDownload(isCanDownload);

        RelativeLayout videoContainer = findViewById(R.id.mVideoContainer);
        RelativeLayout controlContainer = findViewById(R.id.mControlContainer);
        RelativeLayout mLoadingContainer = findViewById(R.id.video_loading_layout);
        RelativeLayout mBackContainer = findViewById(R.id.video_back_container);
        // The presenter gets the mute flag once, at creation (false here), along with the starting
        // volume and the four containers it controls.
        mVideoPresenter = new PlayerPresenter(this, mIsVoiceSilence, mInitVolume, new PlayerPresenter.Callback() {
            @Override
            public void onLandscape() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            @Override
            public void onPortrait() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onVoiceOpen() {
                mIsVoiceSilence = false;
            }

            @Override
            public void onVoiceSilence() {
                mIsVoiceSilence = true;
            }
        }, videoContainer, controlContainer, mLoadingContainer, mBackContainer);
        mVideoPresenter.initAndStartPlay(videoBean);
    }

    private void initView() {
        setContentView(R.layout.m_video_player_activity_video);

        // 为控制区域留出系统栏的内边距
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mControlContainer), (v, insets) -> {
            Insets systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(
                    systemBar.left,
                    systemBar.top,
                    systemBar.right,
                    systemBar.bottom
            );
            return insets;
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns, for example, after a dialog or the shade closes, when the bars may be
        // showing again.
        if (hasFocus) {
            hideSystemBars();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference after onDestroy makes the null checks in onKeyDown, onPause and
        // onResume skip the presenter.
        if (mVideoPresenter == null) {
            return;
        }
        mVideoPresenter.onDestroy();
        mVideoPresenter = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a presenter, Back just closes the screen. Other keys return false.
        if (mVideoPresenter == null && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // The presenter decides whether to consume the key. A key it does not consume returns
        // false, and super.onKeyDown is not called.
        return mVideoPresenter != null && mVideoPresenter.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPresenter == null) {
            return;
        }
        mVideoPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPresenter == null) {
            return;
        }
        mVideoPresenter.onResume();
    }


}
