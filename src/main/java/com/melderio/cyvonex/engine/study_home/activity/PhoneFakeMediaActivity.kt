/*
 * Hosts one media room list fragment, video or audio, chosen by the intent's "type" extra.
 * initData builds both fragments through createFragment, adds the chosen one to content_container
 * and records the entry with MediaRoomTrace. goRefresh removes both fragments and runs initData
 * again, which replaces the two lateinit fields with new instances.
 */
package com.melderio.cyvonex.engine.study_home.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.melderio.cyvonex.engine.base.view.BaseActivity
import com.melderio.cyvonex.engine.study_home.MediaRoomTrace
import com.melderio.cyvonex.engine.study_home.R
import com.melderio.cyvonex.engine.study_home.fragment.FakeMediaRoomListFragment
import com.melderio.cyvonex.engine.utils.DisplayUtil

/**
 * @description 视频列表
 */

@Route(path = "/user/phoneFakeMedia")
class PhoneFakeMediaActivity: BaseActivity(){

    companion object {
        const val TAB_VIDEO = "video"
        const val TAB_AUDIO = "audio"
        const val TAG = "PhoneFakeMediaActivity"
    }

    override fun getLayoutContentId(): Int {
        return R.layout.vkg_activity_phone_media_fake
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw under the system bars, so the insets listener below must supply the
        // padding.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        val rootView = findViewById<View>(R.id.main_root_view)
        // Top padding is a fixed 36dp converted to pixels, not the status bar inset, while left,
        // right and bottom follow the system bars; returning CONSUMED keeps the insets from
        // reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            // 获取系统栏的边距（状态栏、导航栏等）
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 为视图设置内边距，以适应系统界面
            v.setPadding(systemBars.left, DisplayUtil.dip2px(this, 36f), systemBars.right, systemBars.bottom)
            // 返回修改后的 WindowInsetsCompat 对象
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun initView() {

    }

    private fun createFragment(){
        videoListFragment = FakeMediaRoomListFragment()
        videoListFragment.arguments = Bundle().apply {
            putInt(FakeMediaRoomListFragment.EXTRA_KEY_TYPE, FakeMediaRoomListFragment.TYPE_VIDEO)
        }
        audioListFragment = FakeMediaRoomListFragment()
        audioListFragment.arguments = Bundle().apply {
            putInt(FakeMediaRoomListFragment.EXTRA_KEY_TYPE, FakeMediaRoomListFragment.TYPE_AUDIO)
        }

    }

    private lateinit var videoListFragment: FakeMediaRoomListFragment

    private lateinit var audioListFragment: FakeMediaRoomListFragment

    /**
     * initData must have run once before this, because removing an unset lateinit fragment throws.
     */
    override fun goRefresh() {
        supportFragmentManager.beginTransaction().remove(videoListFragment).remove(audioListFragment).commit()
        initData()
    }

    override fun initData() {
        createFragment()
        var fragment: FakeMediaRoomListFragment? = null
        var bgFragment: FakeMediaRoomListFragment? = null
        val type = intent.getStringExtra("type")
        // Any other value, including a missing extra, falls to the last branch and shows the audio
        // list; only the video branch changes the page title.
        if (type == TAB_AUDIO){
            fragment = audioListFragment
            bgFragment = videoListFragment
        }else if (type == TAB_VIDEO){
            bgFragment = audioListFragment
            fragment = videoListFragment
            findViewById<TextView>(R.id.tv_page_title).text = resources.getString(R.string.vkg_video_main_list_title)
        }else{
            fragment = audioListFragment
            bgFragment = videoListFragment
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.content_container, fragment!!, type)
            .hide(bgFragment!!).commit()
        // A null type is reported as audio, matching the fallback above.
        MediaRoomTrace.traceMediaRoomEnter(type ?: TAB_AUDIO)
    }

}
