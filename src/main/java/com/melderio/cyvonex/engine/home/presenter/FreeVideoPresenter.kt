/*
 * Loads a banner list and a paged list of study videos for one parent home page, gathering the
 * pages in videoList and handing the whole list to the view after each page. getStudyVideoList
 * starts over from page 1 and raises requestGeneration. Every list callback compares the
 * generation it captured with the current one and drops itself once a newer refresh has started.
 * loadMoreList fetches the next page and needs a first page to be loaded already, while
 * dataLoading keeps it to one load-more at a time.
 */
package com.melderio.cyvonex.engine.home.presenter

import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter
import com.melderio.cyvonex.engine.business.bean.StudyVideoItem
import com.melderio.cyvonex.engine.business.bean.StudyVideoListResponse
import com.melderio.cyvonex.engine.home.inter.FreeVideoListFragmentInter
import com.melderio.cyvonex.engine.home.model.BannerData
import com.melderio.cyvonex.engine.home.services.ParentHomeService
import com.melderio.cyvonex.engine.network.callback.NetCallBack
import com.melderio.cyvonex.engine.network.response.CommonListResponse
import com.melderio.cyvonex.engine.network.response.CommonResponse
import com.melderio.cyvonex.engine.utils.VLog
import retrofit2.Call
import retrofit2.Response

class FreeVideoPresenter : MVPBasePresenter<FreeVideoListFragmentInter>() {

    /**
     * True only while a load-more request is in flight; a refresh clears it.
     */
    private var dataLoading = false

    private val service = requestUtil.create(ParentHomeService::class.java)

    private val callList = mutableListOf<Call<*>>()

    /**
     * Holds the page last requested, or the page last confirmed by the server; load-more
     * increments it before sending its request.
     */
    private var pageNo = 1

    /**
     * Raised by each refresh; a callback that carries an older value is ignored.
     */
    private var requestGeneration = 0

    /**
     * Holds every record loaded so far across pages; the same list instance goes to the view on
     * each success.
     */
    private val videoList = mutableListOf<StudyVideoItem>()


    override fun cancelRequest() {
        callList.forEach {
            cancelCall(it)
        }
    }

    fun getBanner() {
        val freeBannerCall = service.freeBanner
        callList.add(freeBannerCall)
        freeBannerCall.enqueue(object : NetCallBack<CommonListResponse<BannerData>>() {

            override fun errorMsg(s: String?) {
                // A null message is passed on as an empty string, so the view hears about every
                // banner failure.
                viewInterface?.onLoadBannerFailure(s ?: "")
            }

            override fun onSuccessful(call: Call<CommonListResponse<BannerData>>?, response: Response<CommonListResponse<BannerData>>?) {
                viewInterface?.onLoadBannerSuccess(response?.body()?.data)
            }
        })
    }

    fun getStudyVideoList(parentHomePageId: String?) {
        pageNo = 1
        videoList.clear()
        // A load-more still in flight will be discarded by the generation check, so the view is
        // told here that it failed, which ends its loading-more state.
        if (dataLoading) viewInterface?.onLoadMoreFailed()
        dataLoading = false
        // Example: a load-more captured generation 2 and this refresh makes it 3, so that
        // load-more returns early and never appends to the cleared list.
        val generation = ++requestGeneration
        val studentId = AccountManager.getInstance().latestStudentId
        val call = service.getStudyResource(parentHomePageId, studentId, pageNo, PAGE_SIZE)
        callList.add(call)
        call.enqueue(object : NetCallBack<CommonResponse<StudyVideoListResponse>>() {
            override fun errorMsg(s: String?) {
                // The call is removed before the stale check, so a finished call leaves callList
                // whatever its generation.
                callList.remove(call)
                if (generation != requestGeneration) return
                s?.also {
                    viewInterface?.onLoadVideoListError(it)
                }

            }

            override fun onSuccessful(call: Call<CommonResponse<StudyVideoListResponse>>, response: Response<CommonResponse<StudyVideoListResponse>>) {

                callList.remove(call)
                if (generation != requestGeneration) return

                response.body()?.also { studyResponse ->

                    studyResponse.data?.also { videoListResponse ->

                        if (!videoListResponse.records.isNullOrEmpty()) {
                            videoList.addAll(videoListResponse.records)
                        }
                        // Uses <= so that 0 pages with current 1 counts as the last page, while 5
                        // pages with current 1 does not.
                        val isLastPage = videoListResponse.pages <= videoListResponse.current
                        viewInterface?.onLoadVideoListSuccess(videoList, isLastPage)
                    }

                }
            }
        })
    }

    fun loadMoreList(parentHomePageId: String?) {
        if (dataLoading) {
            VLog.e(TAG, "loadMoreList already loading...")
            return
        }
        // With no first page loaded there is nothing to continue from, so the view is told the
        // load failed.
        if (videoList.isEmpty()) {
            VLog.e(TAG, "loadMoreList first vlog list is empty.")
            viewInterface?.onLoadMoreFailed()
            return
        }
        // The page is advanced before the request; the error path steps it back so that a retry
        // asks for the same page.
        pageNo++
        dataLoading = true
        // The generation is captured without raising it, so a refresh started in the meantime
        // makes this request stale.
        val generation = requestGeneration
        VLog.d(TAG, "loadMoreList pageNo: $pageNo")
        val studentId = AccountManager.getInstance().latestStudentId
        val call = service.getStudyResource(parentHomePageId, studentId, pageNo, PAGE_SIZE)
        callList.add(call)
        call.enqueue(object : NetCallBack<CommonResponse<StudyVideoListResponse>>() {
            override fun errorMsg(s: String?) {
                callList.remove(call)
                if (generation != requestGeneration) return
                // The rollback happens only for the current generation; a stale failure leaves the
                // refreshed page number untouched.
                pageNo--
                dataLoading = false
                // dataLoading is reset in every case, but onLoadMoreFailed fires only for a
                // non-null message.
                s?.also {
                    viewInterface?.onLoadMoreFailed()
                }

            }

            override fun onSuccessful(call: Call<CommonResponse<StudyVideoListResponse>>, response: Response<CommonResponse<StudyVideoListResponse>>) {

                callList.remove(call)
                if (generation != requestGeneration) return
                dataLoading = false

                val studyVideoList = response.body()?.data
                studyVideoList?.also {
                    // The server's page number replaces the local counter, so later requests
                    // continue from the page actually returned.
                    pageNo = it.current
                    // Unlike the first-page check, this one uses strict equality: 3 pages with
                    // current 3 is the last page, but 2 pages with current 3 is not.
                    val isLastPage = it.current == it.pages
                    it.records?.also { records ->
                        videoList.addAll(records)

                    }
                    VLog.d(TAG, "loadMoreList total size:" + videoList.size)
                    viewInterface?.onLoadMoreSuccess(videoList, isLastPage)
                }

            }
        })

    }

    companion object {
        private const val PAGE_SIZE = 20
        const val TAG = "FreeVideoPresenter"
    }
}
