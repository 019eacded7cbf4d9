/*
 * Plays a section's study videos back to back in one player. onCreate copies the handed list and
 * starts the first video. Each end or failure that PlayerPresenter reports through onVideoEnd
 * plays the next one; when the list runs out, the activity fetches page mPageNo+1 of the section,
 * appends it and goes on. mIndex and mPageNo form the shared cursor. Lifecycle and key events are
 * forwarded to the presenter, which is cleared on destroy so that late responses stop.
 */
package com.melderio.cyvonex.engine.player.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.app.framework.activity.BaseActivity;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.business.bean.StudyVideoItem;
import com.melderio.cyvonex.engine.business.bean.StudyVideoListResponse;
import com.melderio.cyvonex.engine.home.services.ParentHomeService;
import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestUtil;
import com.melderio.cyvonex.engine.player.R;
import com.melderio.cyvonex.engine.player.bean.VideoBean;
import com.melderio.cyvonex.engine.player.presenter.PlayerPresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The home's study videos one after another: the handed list (extra_vlog_data, from the tapped
 * video on) in order, then the next pages of its section (sectionType, after currentPageNo).
 */
@Route(path = "/media/vlog")
public class VlogActivity extends BaseActivity implements PlayerPresenter.Callback {
    /**
     * The number of records asked for per request; paging moves by page number, one page at a
     * time.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Only grows as pages arrive and is never trimmed, so indexes stay valid for the activity's
     * life.
     */
    private final List<StudyVideoItem> mVideos = new ArrayList<>();
    /**
     * Index in mVideos of the video now playing; play sets it.
     */
    private int mIndex;
    private String mSectionType;
    /**
     * The last page already held. It defaults to 1 when the launcher passes none, so the first
     * fetch asks for page 2.
     */
    private int mPageNo;
    private PlayerPresenter mVideoPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_video_player_activity_video);
        // The cast is unchecked; a wrong element type fails only later, when play reads the item.
        List<StudyVideoItem> videos = (List<StudyVideoItem>) getIntent().getSerializableExtra("extra_vlog_data");
        if (videos != null) {
            mVideos.addAll(videos);
        }
        mSectionType = getIntent().getStringExtra("sectionType");
        mPageNo = getIntent().getIntExtra("currentPageNo", 1);
        // The current music-stream volume is the control overlay's starting volume.
        int volume = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        mVideoPresenter = new PlayerPresenter(this, false, volume, this, findViewById(R.id.mVideoContainer),
                findViewById(R.id.mControlContainer), findViewById(R.id.video_loading_layout),
                findViewById(R.id.video_back_container));
        // With an empty or missing list nothing plays. With no playback, onVideoEnd never fires,
        // so no page is fetched either.
        if (!mVideos.isEmpty()) {
            play(0);
        }
    }

    private void play(int index) {
        mIndex = index;
        StudyVideoItem item = mVideos.get(index);
        VideoBean videoBean = new VideoBean();
        // Null fields become empty strings, so the presenter never gets null from the bean.
        videoBean.setUrl(item.getVideoUrl() == null ? "" : item.getVideoUrl());
        videoBean.setTitle(item.getEnglishName() == null ? "" : item.getEnglishName());
        videoBean.setCoverUrl(item.getPicUrl() == null ? "" : item.getPicUrl());
        mVideoPresenter.initAndStartPlay(videoBean);
    }

    @Override
    public void onVideoEnd() {
        // Example: with 20 videos, the end of index 18 plays 19, and the end of 19 triggers a page
        // fetch.
        if (mIndex + 1 < mVideos.size()) {
            play(mIndex + 1);
            return;
        }
        // The host is read at call time, so an environment switch applies to the next fetch.
        ParentHomeService service = RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(ParentHomeService.class);
        // Page mPageNo+1 is requested, but mPageNo moves only on a non-empty result, so after a
        // failed or empty fetch a later end asks for the same page again.
        service.getStudyResource(mSectionType, AccountManager.getInstance().getLatestStudentId(), mPageNo + 1, PAGE_SIZE)
                .enqueue(new NetCallBack<CommonResponse<StudyVideoListResponse>>() {
                    @Override
                    public void onSuccessful(Call<CommonResponse<StudyVideoListResponse>> call,
                                             Response<CommonResponse<StudyVideoListResponse>> response) {
                        StudyVideoListResponse page = response.body() == null ? null : response.body().getData();
                        // Past the last page the list has run out: the last video stays ended.
                        if (mVideoPresenter == null || page == null || page.getRecords() == null
                                || page.getRecords().isEmpty()) {
                            return;
                        }
                        // mPageNo is raised before play so it matches the pages held; mIndex+1 now
                        // points at the first new record.
                        mPageNo++;
                        mVideos.addAll(page.getRecords());
                        play(mIndex + 1);
                    }
                });
    }

    @Override
    public void onLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Voice changes need no action in this screen.
     */
    @Override
    public void onVoiceOpen() {
    }

    @Override
    public void onVoiceSilence() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player and the control overlay after the activity's own teardown.
        mVideoPresenter.onDestroy();
        // Cleared so that a page arriving later plays nothing.
        mVideoPresenter = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the presenter, which consumes only Back and returns false for the
        // rest; super is never called, so default key handling does not run.
        return mVideoPresenter.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter records whether the video was playing, so onResume restarts only a video
        // that was running.
        mVideoPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPresenter.onResume();
    }
}
