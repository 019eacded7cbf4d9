/*
 * Loads the video room's category list and a paged media list for one category, merging every page
 * into a single list for the view. _currentCategoryId and _startIndex hold the paging position.
 * Switching category resets both the index and the accumulated list. Calling
 * getMediaList(categoryId) picks a category, and the no-argument overload then fetches that
 * category's next page. Each page inserts a category header row before the first resource of each
 * nonzero category.
 */
package com.melderio.cyvonex.engine.study_home.presenter

import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter
import com.melderio.cyvonex.engine.network.callback.NetCallBack
import com.melderio.cyvonex.engine.network.response.CommonListResponse
import com.melderio.cyvonex.engine.network.response.CommonResponse
import com.melderio.cyvonex.engine.study_home.adapter.MediaListItem
import com.melderio.cyvonex.engine.study_home.inter.VideoRoomListView
import com.melderio.cyvonex.engine.study_home.model.MediaListData
import com.melderio.cyvonex.engine.study_home.model.VideoListCategory
import com.melderio.cyvonex.engine.study_home.services.VideoRoomService

import retrofit2.Call
import retrofit2.Response

class VideoRoomListPresenter : MVPBasePresenter<VideoRoomListView>() {
    private val services = requestUtil.create(VideoRoomService::class.java)
    /**
     * -1 means no category has been chosen yet, so the first getMediaList(id) always resets the
     * paging state.
     */
    private var _currentCategoryId = -1
    /**
     * Offset for the next page request; 0 means the first page.
     */
    private var _startIndex = 0
    /**
     * The same list instance is passed to the view on every page, so it holds all pages loaded so
     * far.
     */
    private val _pageListData: MutableList<MediaListItem> = mutableListOf()
    fun getCategories(portalId: Int) {
        val call = services.getCategories(portalId)
        call.enqueue(object : NetCallBack<CommonListResponse<VideoListCategory>>(){
            override fun onSuccessful(
                call: Call<CommonListResponse<VideoListCategory>>,
                response: Response<CommonListResponse<VideoListCategory>>
            ) {
                viewInterface?.onGetCategoriesSuccess(response.body()?.data)
            }

            // Failures loading categories are swallowed and the view gets no callback.
            override fun errorMsg(msg: String?) {
                // do nothing
            }
        })
    }
    fun getMediaList(){
        getMediaList(_currentCategoryId)
    }
    fun getMediaList(categoryId: Int) {
        // For example, while on category 3 with _startIndex 20, calling getMediaList(5) clears the
        // list and requests category 5 from index 0.
        if(categoryId != _currentCategoryId){
            _startIndex = 0
            _pageListData.clear()
        }
        _currentCategoryId = categoryId
        val call = services.getMediaList(
            categoryId = _currentCategoryId,
            startIndex = _startIndex
        )
        call.enqueue(object : NetCallBack<CommonResponse<MediaListData>>() {
            override fun onSuccessful(
                call: Call<CommonResponse<MediaListData>>,
                response: Response<CommonResponse<MediaListData>>
            ) {
                val data = response.body()?.data?:return
                // A response for a category that is no longer current is dropped, so it cannot mix
                // into another category's list.
                if (categoryId != _currentCategoryId) return
                // Read before _startIndex is overwritten below, so it reflects whether this
                // request was for a later page.
                val isAppend = _startIndex > 0
                val categories = data.categoryGroups
                val list = data.resources
                _startIndex = data.nextIndex?:0
                // The list counts as finished when the server sends no nextIndex or an empty page.
                val isEnd = data.nextIndex == null || list.isNullOrEmpty()

                list?.forEach { listData ->
                    val category = _pageListData.firstOrNull { it is MediaListItem.TypeCategory && it.category.id == listData.categoryId }
                    val top = listData.categoryId != 0
                    if(top && category == null){
                        // A header is added only if that category appears in this response's
                        // categoryGroups; otherwise the resource is added without one.
                        categories?.firstOrNull { it.id == listData.categoryId }?.let {
                            _pageListData.add(MediaListItem.TypeCategory(it))
                        }
                    }
                    _pageListData.add(MediaListItem.TypeMediaResource(listData, _currentCategoryId))
                }

                // For example, a second page sent with startIndex 20 that returns nextIndex null
                // reports isAppend true and isEnd true.
                viewInterface?.onGetMediaListSuccess(_pageListData, isAppend, isEnd)
            }
        })
    }
}
