/*
 * Declares three presenter-to-view contracts on MVPBaseInter: the study home shell (learning info,
 * child list, bottom tabs, student allotment), an extend-learning tab's card list, and the media
 * room's categories and media pages.
 */
package com.melderio.cyvonex.engine.study_home.inter

import com.melderio.cyvonex.engine.base.mvp.MVPBaseInter
import com.melderio.cyvonex.engine.business.bean.LearningInfo
import com.melderio.cyvonex.engine.business.bean.StudentList
import com.melderio.cyvonex.engine.study_home.adapter.MediaListItem
import com.melderio.cyvonex.engine.study_home.model.TabData
import com.melderio.cyvonex.engine.study_home.model.TabItemData
import com.melderio.cyvonex.engine.study_home.model.VideoListCategory

interface StudyHomeInter : MVPBaseInter {
    fun onGetLearningInfoSuccess(info: LearningInfo)
    fun onGetChildListSuccess(list: StudentList?)
    fun onGetChildListFailed(msg: String?)
    fun onGetBottomBarSuccess(list: ArrayList<TabData>?)
    fun allotStudentSuccess(studentId: Long)
}

interface ExtendLearnInter : MVPBaseInter {
    fun onGetItemsSuccess(list: List<TabItemData>?)
}

interface VideoRoomListView : MVPBaseInter {
    fun onGetCategoriesSuccess(list: List<VideoListCategory>?)
    /**
     * mediaListData arrives as ready adapter rows, with titles and resources mixed as
     * MediaListItem.
     */
    fun onGetMediaListSuccess(mediaListData: List<MediaListItem>, isLoadMore: Boolean, noMoreData: Boolean)
}
