/*
 * Shows the parent home as one scrolling two-column list: HomeRowsAdapter's full-width rows
 * followed by the study videos, joined by a ConcatAdapter. Three presenters feed it:
 * ParentHomePresenter for the home model, FreeHomePresenter for the sections, and
 * FreeVideoPresenter as mPresenter for the videos. refresh reloads the home model and the
 * sections. When the sections arrive, the first one's type is stored and its video list is
 * requested, and load-more then pages through the same type.
 */
package com.melderio.cyvonex.engine.home.fragment

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.melderio.cyvonex.engine.base.mvp.MVPBaseFragment
import com.melderio.cyvonex.engine.business.bean.StudyVideoItem
import com.melderio.cyvonex.engine.commonui.view.VKSmartRefreshLayout
import com.melderio.cyvonex.engine.home.R
import com.melderio.cyvonex.engine.home.adapter.HomeRowsAdapter
import com.melderio.cyvonex.engine.home.adapter.StudyVideoListAdapter
import com.melderio.cyvonex.engine.home.inter.FreeHomeFragmentInter
import com.melderio.cyvonex.engine.home.inter.FreeVideoListFragmentInter
import com.melderio.cyvonex.engine.home.model.BannerData
import com.melderio.cyvonex.engine.home.model.ParentHomeModel
import com.melderio.cyvonex.engine.home.model.StudyResourceSections
import com.melderio.cyvonex.engine.home.presenter.FreeHomePresenter
import com.melderio.cyvonex.engine.home.presenter.FreeVideoPresenter
import com.melderio.cyvonex.engine.home.presenter.ParentHomeInter
import com.melderio.cyvonex.engine.home.presenter.ParentHomePresenter
import com.melderio.cyvonex.engine.utils.VLog

/** Parent home tab: the home rows (learning info, banners, lesson cards, entries, allot card,
 * free banner, operation) above the first section's study videos, paged by load-more. */
@Route(path = "/home/parentHome")
class ParentHomeFragment : MVPBaseFragment<FreeVideoListFragmentInter, FreeVideoPresenter>(),
    FreeVideoListFragmentInter, FreeHomeFragmentInter, ParentHomeInter {

    private val homePresenter = ParentHomePresenter()
    private val sectionPresenter = FreeHomePresenter()
    private val rowsAdapter = HomeRowsAdapter()
    private lateinit var videoAdapter: StudyVideoListAdapter
    private lateinit var refreshLayout: VKSmartRefreshLayout
    private var sectionType: String? = null

    override fun createPresenter() = FreeVideoPresenter()

    override fun getLayoutContentId() = R.layout.vkg_phone_home_fragment_parent

    override fun initView(view: View) {
        // Both extra presenters are attached before any request, so their callbacks have a view to
        // reach; their requests are cancelled in onDestroyView.
        homePresenter.attachView(this)
        sectionPresenter.attachView(this)
        videoAdapter = StudyVideoListAdapter(requireContext(), true)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        // Pull-to-refresh is off, so the layout only pages with load-more. refresh is called from
        // code instead, such as from the activity after a purchase is allotted.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener { loadMore() }
        val list = view.findViewById<RecyclerView>(R.id.home_list)
        list.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        list.adapter = ConcatAdapter(rowsAdapter, videoAdapter)
    }

    override fun initData() {
        refresh()
    }

    fun refresh() {
        homePresenter.getHomePage()
        sectionPresenter.getSelections()
    }

    /**
     * Uses the section type stored by onLoadSelectionsSuccess; it is null until the sections
     * arrive.
     */
    fun loadMore() = mPresenter.loadMoreList(sectionType)

    override fun onGetHomeSuccess(model: ParentHomeModel) = rowsAdapter.setModel(model)

    override fun onGetHomeFailure(msg: String?) = VLog.e(TAG, "home failed: $msg")

    override fun onLoadSelectionsSuccess(list: ArrayList<StudyResourceSections>) {
        // Only the first section is used; an empty list leaves the page with no video title and no
        // videos.
        val section = list.firstOrNull() ?: return
        sectionType = section.sectionType
        videoAdapter.setSectionType(sectionType)
        // Setting the title makes the rows adapter append its title row.
        rowsAdapter.videoTitle = section.sectionName
        mPresenter.getStudyVideoList(sectionType)
    }

    override fun onLoadSelectionsFailure(msg: String) = VLog.e(TAG, "sections failed: $msg")

    override fun onLoadBannerSuccess(list: ArrayList<BannerData>?) {}

    override fun onLoadBannerFailure(msg: String) {}

    override fun onLoadVideoListSuccess(list: List<StudyVideoItem>, isLastPage: Boolean) {
        videoAdapter.submitList(list)
        // Marks the end when the first page is already the last, so load-more stops offering more.
        refreshLayout.setNoMoreData(isLastPage)
    }

    override fun onLoadVideoListError(msg: String) = VLog.e(TAG, "videos failed: $msg")

    override fun onLoadMoreSuccess(list: List<StudyVideoItem>, isLastPage: Boolean) {
        videoAdapter.submitList(list)
        // Ends the load-more with no delay, as a success, and records whether more pages follow.
        refreshLayout.finishLoadMore(0, true, isLastPage)
    }

    override fun onLoadMoreFailed() {
        // Ends the load-more as failed.
        refreshLayout.finishLoadMore(false)
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun onDestroyView() {
        homePresenter.cancelRequest()
        sectionPresenter.cancelRequest()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "ParentHomeFragment"
    }
}
