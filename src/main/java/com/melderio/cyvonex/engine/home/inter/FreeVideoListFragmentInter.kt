/*
 * Callbacks for a section's videos. A first page and each load-more page report whether they are
 * the last, alongside banner results and failures.
 */
package com.melderio.cyvonex.engine.home.inter

import com.melderio.cyvonex.engine.base.mvp.MVPBaseInter
import com.melderio.cyvonex.engine.business.bean.StudyVideoItem
import com.melderio.cyvonex.engine.home.model.BannerData

interface FreeVideoListFragmentInter : MVPBaseInter {
    fun onLoadBannerSuccess(list: ArrayList<BannerData>?)
    fun onLoadBannerFailure(msg: String)
    fun onLoadVideoListSuccess(list: List<StudyVideoItem>, isLastPage: Boolean)
    fun onLoadVideoListError(msg: String)
    fun onLoadMoreSuccess(list: List<StudyVideoItem>, isLastPage: Boolean)
    fun onLoadMoreFailed()
}
