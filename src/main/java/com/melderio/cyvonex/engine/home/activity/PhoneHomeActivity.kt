/*
 * Hosts the parent's main screen as a ViewPager2 of tab pages driven by a bottom bar, with
 * StudyHomePresenter fetching the tab list, learning info and pending purchases. initData starts
 * those requests. onGetBottomBarSuccess then builds both the bar and the pager from the same
 * filtered tab list, so a tab's position indexes both. Home cards reach the activity through
 * EventBus on the main thread, as Message objects and plain strings. They open routes, switch tabs
 * or ask the presenter to allot a purchase, and a successful allotment refreshes every attached
 * ParentHomeFragment.
 */
package com.melderio.cyvonex.engine.home.activity

import android.os.Message
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity
import com.melderio.cyvonex.engine.business.bean.LearningInfo
import com.melderio.cyvonex.engine.business.bean.StudentList
import com.melderio.cyvonex.engine.business.bean.WaitAllotBean
import com.melderio.cyvonex.engine.home.R
import com.melderio.cyvonex.engine.home.adapter.MainViewPagerAdapter
import com.melderio.cyvonex.engine.home.fragment.ParentHomeFragment
import com.melderio.cyvonex.engine.home.model.ParentHomeModel
import com.melderio.cyvonex.engine.push.widget.AppMessageBar
import com.melderio.cyvonex.engine.study_home.adapter.BottomBarAdapter
import com.melderio.cyvonex.engine.study_home.inter.StudyHomeInter
import com.melderio.cyvonex.engine.study_home.model.TabData
import com.melderio.cyvonex.engine.study_home.presenter.StudyHomePresenter
import com.melderio.cyvonex.engine.utils.VLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The parent's home: one page per bottom tab from the backend (home, study, media, book, mine), the
 * in-app message bar, the purchase allotment and the pop-up ad; handles the home cards' EventBus messages.
 */
@Route(path = "/app/home")
class PhoneHomeActivity : MVPBaseActivity<StudyHomeInter, StudyHomePresenter>(), StudyHomeInter {

    private lateinit var pager: ViewPager2
    private lateinit var messageBar: AppMessageBar
    private val bottomBarAdapter = BottomBarAdapter()
    private var tabs: List<TabData> = emptyList()

    override fun createPresenter() = StudyHomePresenter()

    override fun getLayoutContentId() = R.layout.vkg_phone_home_activity

    override fun initView() {
        pager = findViewById(R.id.home_pager)
        messageBar = findViewById(R.id.app_message_bar)
        // Swiping is off, so pages change only through selectTab, which keeps the pager and the
        // bar highlight in step.
        pager.isUserInputEnabled = false
        val bar = findViewById<RecyclerView>(R.id.bottom_bar)
        bar.adapter = bottomBarAdapter
        bottomBarAdapter.setItemClickListener(object : BottomBarAdapter.OnItemClickListener {
            override fun onTabItemClicked(position: Int) = selectTab(position)
        })
        // Registered here and unregistered in onDestroy, so onMessage and onEvent receive nothing
        // before initView has run.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        mPresenter.getBottomTabList()
        mPresenter.getLearningInfo()
        // a purchase waiting for a child is the account's: a guest has none
        if (AccountManager.getInstance(this).isLoggedIn) mPresenter.getWaitAllotList()
        // The pop-up ad route is opened each time initData runs, whether or not the user is logged
        // in.
        ARouter.getInstance().build("/advert/advertisting").navigation(this)
    }

    override fun onResume() {
        super.onResume()
        // Message polling runs only while the screen is resumed and the user is signed in; onPause
        // stops it unconditionally.
        if (AccountManager.getInstance(this).isLoggedIn) messageBar.startPullMessage()
    }

    override fun onPause() {
        messageBar.stopPullMessage()
        super.onPause()
    }

    fun selectTab(position: Int) {
        // Drops any index outside the loaded tabs. This covers the -1 that indexOfFirst returns
        // for a missing tab code, and every call made before the tab list arrives.
        if (position !in tabs.indices) return
        pager.setCurrentItem(position, false)
        bottomBarAdapter.setCurrentItem(position)
    }

    private fun selectTab(code: String) = selectTab(tabs.indexOfFirst { it.tabCode == code })

    override fun onGetBottomBarSuccess(list: ArrayList<TabData>?) {
        // Keeps only tabs with a known route, so every later getValue lookup succeeds; a null list
        // or a null tab code leaves no tab. Example: home, study, shop and mine arrive, shop is
        // dropped, and three tabs remain.
        tabs = list?.filter { ROUTES.containsKey(it.tabCode) } ?: emptyList()
        // One column per tab splits the bar evenly. The floor of 1 keeps the span count valid when
        // no tab survives the filter.
        findViewById<RecyclerView>(R.id.bottom_bar).layoutManager = GridLayoutManager(this, maxOf(1, tabs.size))
        bottomBarAdapter.submitList(tabs)
        pager.adapter = MainViewPagerAdapter(this, tabs.map { ROUTES.getValue(it.tabCode ?: "") }.toTypedArray())
        // Starts on the first tab; with no tabs, the guard in selectTab ignores the call.
        selectTab(0)
    }

    override fun onGetLearningInfoSuccess(info: LearningInfo) = VLog.d(TAG, "learning info ${info.englishName}")

    override fun onGetChildListSuccess(list: StudentList?) {}

    override fun onGetChildListFailed(msg: String?) {}

    /**
     * A successful allotment reloads the home pages so the pending-purchase card can update.
     */
    override fun allotStudentSuccess(studentId: Long) = refreshHome()

    private fun refreshHome() {
        // Only fragments currently attached to this activity's fragment manager are refreshed; a
        // home page created later loads its data when it starts.
        supportFragmentManager.fragments.filterIsInstance<ParentHomeFragment>().forEach { it.refresh() }
    }

    /** 259: AI trial card's study button; 260: allot the purchase to the picked child; 261: no child yet. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: Message) {
        when (msg.what) {
            259 -> {
                // A safe cast: an obj of another type, or a lesson without a link, falls back to
                // the study tab.
                val link = (msg.obj as? ParentHomeModel.LessonModel)?.lessonLink
                if (!link.isNullOrEmpty()) ARouter.getInstance().build(link).navigation(this) else selectTab(TAB_STUDY)
            }
            // Ignored unless obj is a WaitAllotBean; the result comes back through
            // allotStudentSuccess.
            260 -> (msg.obj as? WaitAllotBean)?.let { mPresenter.allotStudent(it.id, it.studentId) }
            261 -> ARouter.getInstance().build("/addchild/create").withBoolean("isFinish", true).navigation(this)
        }
    }

    /** "toClassList": a lesson card without a link opens the study tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        if (event == "toClassList") selectTab(TAB_STUDY)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    companion object {
        const val TAG = "PhoneHomeActivity"
        /**
         * Must be a ROUTES key that the backend also sends, or selectTab finds no index and does
         * nothing.
         */
        const val TAB_STUDY = "study"
        /** tabCode → page route */
        val ROUTES = mapOf("home" to "/home/parentHome", "study" to "/home/studyHome", "media" to "/home/mediaRoom",
            "book" to "/app/book", "mine" to "/app/freeMine")
    }
}
