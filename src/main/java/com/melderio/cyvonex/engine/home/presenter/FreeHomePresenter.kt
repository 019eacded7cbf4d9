/*
 * Fetches the study resource sections for the free home screen and hands them to the attached
 * view, with a loading state shown while the request runs. Each call it creates is kept in
 * callList so that cancelRequest can cancel it when the view goes away. Callbacks reach the view
 * through viewInterface with ?., so when no view is attached they do nothing.
 */
package com.melderio.cyvonex.engine.home.presenter

import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter
import com.melderio.cyvonex.engine.home.inter.FreeHomeFragmentInter
import com.melderio.cyvonex.engine.home.model.StudyResourceSections
import com.melderio.cyvonex.engine.home.services.ParentHomeService
import com.melderio.cyvonex.engine.network.callback.NetCallBack
import com.melderio.cyvonex.engine.network.response.CommonListResponse
import retrofit2.Call
import retrofit2.Response

class FreeHomePresenter : MVPBasePresenter<FreeHomeFragmentInter>() {

    private val service = requestUtil.create(ParentHomeService::class.java)

    private val callList = mutableListOf<Call<*>>()


    /**
     * Cancels every call recorded in callList through the base class's cancelCall.
     */
    override fun cancelRequest() {
        callList.forEach {
            cancelCall(it)
        }
    }

    fun getSelections() {

        val getStudyResourceCall = service.studyResourceConfig
        // The call is recorded before enqueue so that a cancelRequest made right after this method
        // still reaches it.
        callList.add(getStudyResourceCall)

        viewInterface?.showLoading()
        getStudyResourceCall.enqueue(object : NetCallBack<CommonListResponse<StudyResourceSections>>() {

            // Loading is hidden on every failure, but the failure message is passed on only when
            // it is non-null.
            override fun errorMsg(s: String?) {
                viewInterface?.hideLoading()
                s?.also {
                    viewInterface?.onLoadSelectionsFailure(it)
                }
            }

            override fun onSuccessful(call: Call<CommonListResponse<StudyResourceSections>>, response: Response<CommonListResponse<StudyResourceSections>>) {
                viewInterface?.hideLoading()

                // When the body or its data list is null, the request ends after hiding loading,
                // and the view gets neither a success nor a failure call.
                response.body()?.also {
                    val list = it.data
                    list?.also { data ->
                        viewInterface?.onLoadSelectionsSuccess(data)
                    }

                }
            }
        })

    }

}
