/*
 * Shows media categories in a horizontal row above a three-column grid of media resources, with
 * the data loaded through VideoRoomListPresenter. The arguments decide video or audio, and the
 * category request follows. The first category's media is fetched once the categories arrive.
 * Later category taps and load-more drags ask the presenter for more, and each result replaces the
 * adapter's list and, for load-more, updates the footer. A tap on an audio item opens a dialog. A
 * tap on a video item launches the player for a result so that playback progress can be traced on
 * return. refreshLayout is lateinit, so initView must run before any callback that uses it.
 */
package com.melderio.cyvonex.engine.study_home.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.melderio.cyvonex.engine.base.mvp.MVPBaseFragment
import com.melderio.cyvonex.engine.commonui.utils.RTLHelper
import com.melderio.cyvonex.engine.commonui.view.VKSmartRefreshLayout
import com.melderio.cyvonex.engine.study_home.MediaRoomTrace
import com.melderio.cyvonex.engine.study_home.R
import com.melderio.cyvonex.engine.study_home.adapter.MediaListItem
import com.melderio.cyvonex.engine.study_home.adapter.MediaRoomCategoryAdapter
import com.melderio.cyvonex.engine.study_home.adapter.VideoRoomMediaListAdapter
import com.melderio.cyvonex.engine.study_home.decoration.MediaRoomResourceItemDecoration
import com.melderio.cyvonex.engine.study_home.inter.VideoRoomListView
import com.melderio.cyvonex.engine.study_home.model.MediaResource
import com.melderio.cyvonex.engine.study_home.model.VideoListCategory
import com.melderio.cyvonex.engine.study_home.presenter.VideoRoomListPresenter
import com.melderio.cyvonex.engine.utils.VLog
import com.melderio.cyvonex.engine.utils.secret.DecodeUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class MediaRoomListFragment : MVPBaseFragment<VideoRoomListView, VideoRoomListPresenter>(),
    VideoRoomListView, MediaRoomCategoryAdapter.OnCategoryChangedListener,
    OnLoadMoreListener,
    VideoRoomMediaListAdapter.OnItemClickListener {

    /**
     * Takes this fragment as its listener, so a category selection arrives in onCategoryChanged.
     */
    private val categoryAdapter = MediaRoomCategoryAdapter(this)

    /**
     * Sends audio and video taps back to this fragment.
     */
    private val mediaListAdapter = VideoRoomMediaListAdapter(this)

    private lateinit var refreshLayout: VKSmartRefreshLayout

    /**
     * Either TYPE_VIDEO or TYPE_AUDIO; initData overwrites it from the arguments.
     */
    private var type = TYPE_VIDEO

    // Reports the playback progress once the video player returns
    private val videoPlayLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A result without a data Intent produces no close trace.
            if (data != null) {
                // Each absent extra becomes 0, so the trace still fires with zeros.
                val duration = data.getLongExtra("duration", 0)
                val currentPosition = data.getLongExtra("currentPosition", 0)
                val videoId = data.getIntExtra("videoId", 0)
                val seriesCategoryId = data.getIntExtra("seriesCategoryId", 0)
                val sectionCategoryId = data.getIntExtra("sectionCategoryId", 0)
                MediaRoomTrace.traceClickVideoClose(
                    videoId,
                    seriesCategoryId,
                    sectionCategoryId,
                    duration,
                    currentPosition,
                )
            }
        }

    override fun createPresenter(): VideoRoomListPresenter {
        return VideoRoomListPresenter()
    }

    override fun getLayoutContentId(): Int {
        return R.layout.vkg_study_home_media_room_list_fragment
    }

    override fun initData() {
        // An absent key already makes getInt return 0 (TYPE_VIDEO); the fallback only applies when
        // there are no arguments at all.
        type = arguments?.getInt(EXTRA_KEY_TYPE) ?: TYPE_VIDEO
        mediaListAdapter.setMediaType(type)
        // onGetCategoriesSuccess receives the categories and starts the first media request.
        mPresenter.getCategories(type)
    }

    override fun initView(view: View) {
        val categoryListView = view.findViewById<RecyclerView>(R.id.category_list_view)
        val contentListView = view.findViewById<RecyclerView>(R.id.content_list_view)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        // Dragging up at the bottom of the list triggers onLoadMore.
        refreshLayout.setOnLoadMoreListener(this)
        categoryListView.adapter = categoryAdapter
        categoryListView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val itemSpace = resources.getDimensionPixelSize(R.dimen.config_dp24)
        categoryListView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Every chip but the last gets the trailing gap; for 5 chips, positions 0 to 3. If
                // the adapter is missing, the bound becomes -1 and no chip gets one.
                if (position < (parent.adapter?.itemCount ?: 0) - 1) {
                    // The gap goes on the left in right-to-left layouts, because that is the
                    // trailing side there.
                    if (RTLHelper.isRTL(requireContext())) {
                        outRect.left = itemSpace
                    } else {
                        outRect.right = itemSpace
                    }
                }
            }

        })
        // With 3 spans, a title row takes all 3 while each resource takes 1, so the resources
        // after a title line up three to a row.
        val layoutManager = GridLayoutManager(requireContext(), RESOURCE_SPAN_COUNT)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 0 (section titles) fill the whole row
                return if (mediaListAdapter.getItemViewType(position) == MediaListItem.VIEW_TYPE_TITLE) {
                    layoutManager.spanCount
                } else {
                    1
                }
            }

        }
        // The decoration gets the same column count as the grid so that its spacing fits the three
        // columns.
        contentListView.addItemDecoration(MediaRoomResourceItemDecoration(requireContext(), RESOURCE_SPAN_COUNT))
        contentListView.layoutManager = layoutManager
        contentListView.adapter = mediaListAdapter
    }

    /**
     * Resetting the no-more-data state re-enables load-more for the new category's list.
     */
    override fun onCategoryChanged(category: VideoListCategory) {
        mPresenter.getMediaList(category.id)
        refreshLayout.resetNoMoreData()
    }

    override fun onAudioClick(mediaResource: MediaResource, seriesCategoryId: Int) {
        // categoryId goes to the trace as is, possibly null, whereas the bundle turns null into 0.
        MediaRoomTrace.traceClickAudioPlay(mediaResource.id, seriesCategoryId, mediaResource.categoryId)
        val audioPlayDialogFragment = AudioPlayDialogFragment()
        val bundle = Bundle()
        bundle.putInt("audioId", mediaResource.id)
        bundle.putInt("seriesCategoryId", seriesCategoryId)
        bundle.putInt("sectionCategoryId", mediaResource.categoryId ?: 0)
        bundle.putString("audioName", mediaResource.name)
        bundle.putString("audioUrl", mediaResource.resourceUrl)
        bundle.putString("coverUrl", mediaResource.cover)
        audioPlayDialogFragment.arguments = bundle
        // The dialog takes its data from these argument keys and is attached to the parent
        // fragment manager.
        audioPlayDialogFragment.show(parentFragmentManager, "AudioPlayDialogFragment")
    }

    /**
     * A media request is made only for a non-empty list, so without categories the grid is not
     * reloaded.
     */
    override fun onGetCategoriesSuccess(list: List<VideoListCategory>?) {
        categoryAdapter.submitList(list)
        if (!list.isNullOrEmpty()) {
            mPresenter.getMediaList(list.first().id)
        }
    }

    override fun onGetMediaListSuccess(mediaListData: List<MediaListItem>, isLoadMore: Boolean, noMoreData: Boolean) {
        VLog.d(TAG, "onGetMediaListSuccess size: ${mediaListData.size} isLoadMore: $isLoadMore noMoreData: $noMoreData")
        // First-page results do not touch the footer; only load-more results finish it.
        if (isLoadMore) {
            refreshLayout.setNoMoreData(noMoreData)
            // Load-more finishes after 200 ms as a success, switching to the no-more-data footer
            // when noMoreData is true.
            refreshLayout.finishLoadMore(200, true, noMoreData)
        }
        // mediaListData replaces what the adapter shows rather than being appended to it.
        mediaListAdapter.submitList(mediaListData)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        VLog.d(TAG, "onLoadMore start")
        // No category id is passed here, so the choice of list to continue rests with the
        // presenter.
        mPresenter.getMediaList()
    }

    override fun onVideoClick(mediaResource: MediaResource, seriesCategoryId: Int) {
        MediaRoomTrace.traceClickVideoPlay(mediaResource.id, seriesCategoryId, mediaResource.categoryId)
        val videoUrl = mediaResource.resourceUrl
        // An already encoded URL is kept as is; otherwise encodeLastSegment encodes its final
        // segment, which is why the player is told not to decode.
        val encodeVideoUrl = if (DecodeUtils.isURLEncoded(mediaResource.resourceUrl)) {
            videoUrl
        } else {
            DecodeUtils.encodeLastSegment(videoUrl)
        }
        // The ids put here are read back under the same keys when the player returns its result.
        val postcard = ARouter.getInstance().build("/media/playvideo")
            .withString("videoUrl", encodeVideoUrl)
            .withString("videoTitle", mediaResource.name)
            .withBoolean("is_need_decode", false)
            .withInt("videoId", mediaResource.id)
            .withInt("seriesCategoryId", seriesCategoryId)
            .withInt("sectionCategoryId", mediaResource.categoryId ?: 0)
        try {
            // Fills in postcard.destination. A plain Intent is launched instead of navigating via
            // ARouter so that the result reaches videoPlayLauncher.
            LogisticsCenter.completion(postcard)
            val target = Intent(requireActivity(), postcard.destination)
            target.putExtras(postcard.extras)
            videoPlayLauncher.launch(target)
        } catch (e: Exception) {
            // Any exception from route lookup or launch is just logged, and no player opens.
            VLog.e(TAG, "onVideoClick error: ${e.stackTraceToString()}")
        }
    }

    companion object {
        const val TAG = "MediaRoomListFragment"
        const val EXTRA_KEY_TYPE = "type"

        const val TYPE_VIDEO = 0
        const val TYPE_AUDIO = 1

        /**
         * Number of grid columns for resources, which the spacing decoration also uses.
         */
        const val RESOURCE_SPAN_COUNT = 3

    }
}
