/*
 * Builds a screen with a settings icon and a vertical list of three fixed image cards, and turns
 * each tap into an ARouter navigation. initView creates the adapter and initData submits the card
 * list, so initView must run first because the adapter is lateinit. The settings icon and two of
 * the cards send logged-out users to the one-key login route instead of their target.
 */
package com.melderio.cyvonex.engine.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.base.view.BaseActivity
import com.melderio.cyvonex.engine.home.R
import com.melderio.cyvonex.engine.home.decoration.VerticalSpacingItemDecoration
import com.melderio.cyvonex.engine.utils.VLog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@Route(path = "/user/phoneFake")
class PhoneFakeActivity : BaseActivity() {

    companion object {
        const val TAG = "PhoneFakeActivity"
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PhoneFakeExtendCardAdapter
    override fun getLayoutContentId(): Int {
        return R.layout.vkg_login_activity_phone_fake
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        VLog.d(TAG,"onCreate savedInstanceState:$savedInstanceState")
        super.onCreate(savedInstanceState)
        // Draws behind the system bars; the listener then pads left, right and bottom by the bar
        // insets but leaves the top at 0, so content extends under the status bar. Returning
        // CONSUMED keeps child views from applying the same insets again.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_root_view)) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            view.setPadding(
                systemBarsInsets.left,
                0,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )

            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }
    }

    override fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        val itemDecoration = VerticalSpacingItemDecoration(this, 12)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(itemDecoration)
        // The position argument from the adapter is ignored; routing depends only on the card's
        // data.
        adapter = PhoneFakeExtendCardAdapter { data, _ ->
            onCardClick(data)
        }
        recyclerView.adapter = adapter

        findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            // Logged-out users go to login and return early; both branches record the click.
            if (!AccountManager.getInstance().isLoggedIn) {
                ARouter.getInstance().build("/user/oneKeyLogin")
                    .navigation(mContext)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            ARouter.getInstance().build("/app/fakeSetting")
                .navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initData() {
        adapter.submitList(buildCardList())
    }

    private fun buildCardList(): List<ExtendCardItemData> {
        // Each itemCode must match a branch in onCardClick and stay unique, because the adapter's
        // diff treats equal codes as the same item.
        return listOf(
            ExtendCardItemData(
                "radio",
                R.drawable.vkg_phone_home_fake_card1,
                "vkgstudy://media/mediaroom"
            ),
            ExtendCardItemData(
                "video",
                R.drawable.vkg_phone_home_fake_card2,
                "https://www.kidcourse.example/zh-cn/video"
            ),
            ExtendCardItemData(
                "ct",
                R.drawable.vkg_phone_home_fake_card3,
                "https://www.kidcourse.example/ct/home"
            ),
        )
    }

    private fun onCardClick(data: ExtendCardItemData) {
        // Codes other than the three listed fall through and do nothing.
        when (data.itemCode) {
            "ct" -> {
                if (!AccountManager.getInstance().isLoggedIn) {
                    ARouter.getInstance().build("/user/oneKeyLogin")
                        .navigation(mContext)
                    return
                }
                // Urls beginning with http, which includes https, open in the browser route with
                // the url passed as an extra; anything else is used directly as a router path.
                if (data.url.startsWith("http")) {
                    ARouter.getInstance().build("/app/browser")
                        .withString("url", data.url)
                        .navigation(this@PhoneFakeActivity)
                } else {
                    ARouter.getInstance().build(data.url).navigation(this@PhoneFakeActivity)
                }
            }

            "radio" -> {
                // The radio card needs no login and its url is not read; only the type extra tells
                // the media route what to show.
                ARouter.getInstance()
                    .build("/user/phoneFakeMedia")
                    .withString("type", "radio")
                    .navigation(this@PhoneFakeActivity)
            }

            "video" -> {
                if (!AccountManager.getInstance().isLoggedIn) {
                    ARouter.getInstance().build("/user/oneKeyLogin")
                        .navigation(mContext)
                    return
                }
                // Same media route as radio but with type video, reached only after the login
                // check above.
                ARouter.getInstance()
                    .build("/user/phoneFakeMedia")
                    .withString("type", "video")
                    .navigation(this@PhoneFakeActivity)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val layoutDirection = resources.configuration.layoutDirection
        // Only for one exact manufacturer and model, matched case-insensitively, the decor view's
        // layout direction is reset from the current configuration on every resume.
        if ("HUAWEI".equals(Build.MANUFACTURER, true) &&
            "TAS-AL00".equals(Build.MODEL, true)
        ) {
            window.decorView.layoutDirection = layoutDirection
        }

    }

}
