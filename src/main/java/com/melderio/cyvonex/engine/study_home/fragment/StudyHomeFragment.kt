/*
 * Builds the study home tab from two presenters: mPresenter supplies the study tab's cards and the
 * Dino rights flag, and lessonsPresenter supplies the lesson summary. initView sets up the list
 * and attaches lessonsPresenter, and initData starts all three requests. Cards and rights return
 * separately and in any order, so both paths end in show(), which filters the saved cards by the
 * latest rights value.
 */
package com.melderio.cyvonex.engine.study_home.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.melderio.cyvonex.engine.base.mvp.MVPBaseFragment
import com.melderio.cyvonex.engine.study_home.R
import com.melderio.cyvonex.engine.study_home.adapter.ExtendCardAdapter
import com.melderio.cyvonex.engine.study_home.inter.ExtendLearnInter
import com.melderio.cyvonex.engine.study_home.model.TabItemData
import com.melderio.cyvonex.engine.study_home.presenter.ExtendLearnPresenter
import com.melderio.cyvonex.engine.study_home.presenter.StudyHomeFragmentPresenter
import com.melderio.cyvonex.engine.study_home.inter.StudyHomeFragmentInter
import com.melderio.cyvonex.engine.study_home.model.StudyHomeData
import com.melderio.cyvonex.engine.business.bean.AICourseRoomBean
import com.melderio.cyvonex.engine.course_detail.bean.AICourseBean
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean
import com.melderio.cyvonex.engine.course_detail.bean.CourseReplayBean
import com.melderio.cyvonex.engine.course_detail.bean.CourseRoomBean
import android.widget.TextView

/** Study home tab: the child's subjects and lessons (booked, last completed, AI courses) above the
 * extend-learning cards of the "study" tab; the Dino card shows only with Dino rights. */
@Route(path = "/home/studyHome")
class StudyHomeFragment : MVPBaseFragment<ExtendLearnInter, ExtendLearnPresenter>(), ExtendLearnInter,
    ExtendCardAdapter.OnItemClickListener, StudyHomeFragmentInter {

    /**
     * This presenter is created with the fragment rather than through createPresenter, so this
     * class attaches and detaches it itself.
     */
    private val lessonsPresenter = StudyHomeFragmentPresenter()
    private lateinit var summary: TextView

    private val cardAdapter = ExtendCardAdapter(this)
    /**
     * Holds the last card list, so a later rights update can filter it again without a new
     * request.
     */
    private var items: List<TabItemData> = emptyList()

    override fun createPresenter() = ExtendLearnPresenter()

    override fun getLayoutContentId() = R.layout.vkg_phone_home_fragment_study

    override fun initView(view: View) {
        val list = view.findViewById<RecyclerView>(R.id.card_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = cardAdapter
        summary = view.findViewById(R.id.tv_study_summary)
        lessonsPresenter.attachView(this)
        // Observing with viewLifecycleOwner stops rights updates once the view is destroyed.
        mPresenter.hasDinoRights.observe(viewLifecycleOwner) { show() }
    }

    override fun initData() {
        mPresenter.hasDinoRights()
        mPresenter.getCardList(TAB_STUDY)
        lessonsPresenter.getStudyHomeData(null)
    }

    override fun onGetHomeDataSuccess(data: StudyHomeData) {
        val lines = mutableListOf<String>()
        // Subjects form one line joined by " · ", and a null name adds an empty piece, so Math,
        // null and Art give "Math ·  · Art". Then comes one line per booked lesson, per completed
        // lesson and per AI course, in that order.
        data.subjects?.let { s -> lines.add(s.joinToString(" · ") { it.subjectName ?: "" }) }
        data.booked?.forEach { lines.add(getString(R.string.vkg_study_home_booked, it.courseName, it.lessonTopic)) }
        data.history?.forEach { lines.add(getString(R.string.vkg_study_home_completed, it.courseName, it.lessonTopic)) }
        data.ai?.forEach { lines.add(getString(R.string.vkg_study_home_ai, it.packageShowName ?: "", it.lesson ?: "")) }
        // summary is lateinit, so this needs initView to have run first.
        summary.text = lines.joinToString("\n")
    }

    override fun onGetHomeDataFailure() {
        summary.setText(R.string.vkg_study_home_failed)
    }

    /**
     * These callbacks have no effect on this screen, which shows only the summary or the failure
     * text.
     */
    override fun onShowLoading() {}
    override fun onHideLoading() {}
    override fun onGetAILessonDataSuccess(list: ArrayList<AICourseBean>?) {}
    override fun onGetAILessonDataFailure(msg: String?) {}
    override fun onGetHomeLessonDataSuccess(list: ArrayList<CourseBean>?, classFlag: String?) {}
    override fun onGetHomeLessonDataFailure(msg: String?) {}
    override fun onGetAIClassRoomSuccess(data: AICourseRoomBean?, studentId: String?, courseId: Long) {}
    override fun onGetAIClassRoomFailed(msg: String?) {}
    override fun onGetClassRoomSuccess(data: CourseRoomBean?, courseBean: CourseBean?) {}
    override fun onGetClassRoomFailed(msg: String?) {}
    override fun onGetReplaySuccess(data: CourseReplayBean?, courseBean: CourseBean?) {}
    override fun onGetReplayFailed(msg: String?) {}

    override fun onDestroyView() {
        // The lesson request is cancelled and the presenter detached before the base class tears
        // the view down.
        lessonsPresenter.cancelRequest()
        lessonsPresenter.detachView()
        super.onDestroyView()
    }

    override fun onGetItemsSuccess(list: List<TabItemData>?) {
        items = list ?: emptyList()
        show()
    }

    private fun show() {
        val dino = mPresenter.hasDinoRights.value == true
        // Rights that are unknown (null) or false hide the card whose itemCode is "dino". For
        // example, cards [a, dino] show as [a] until rights come back true, then as [a, dino].
        cardAdapter.submitList(items.filter { dino || it.itemCode != ITEM_DINO })
    }

    override fun onItemClicked(data: TabItemData, position: Int) {
        val link = data.link
        if (link.isNullOrEmpty()) return
        // Any link starting with "http", https included, opens the "/app/browser" route with the
        // link as its url. Anything else is used as a route path itself, and a null or empty link
        // does nothing.
        if (link.startsWith("http")) {
            ARouter.getInstance().build("/app/browser").withString("url", link).navigation(requireContext())
        } else {
            ARouter.getInstance().build(link).navigation(requireContext())
        }
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    companion object {
        const val TAB_STUDY = "study"
        const val ITEM_DINO = "dino"
    }
}
