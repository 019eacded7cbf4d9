/*
 * Loads two independent pieces of data for a ChooseBusinessInter view: the list of businesses and
 * a user prompt. Each request runs through its own Retrofit call, which is kept in a field so
 * cancelRequest can cancel both. Each callback passes the body's data, possibly null, to the
 * matching success method, and on error passes only the message to the matching failed method.
 * Because viewInterface is read with a safe call, nothing is delivered once the view is gone.
 */
package com.melderio.cyvonex.engine.business.site.presenter

import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter
import com.melderio.cyvonex.engine.business.site.model.BusinessModel
import com.melderio.cyvonex.engine.business.site.model.UserPromptModel
import com.melderio.cyvonex.engine.business.site.services.BusinessService
import com.melderio.cyvonex.engine.network.callback.VKCallBack
import com.melderio.cyvonex.engine.network.response.CommonListResponse
import com.melderio.cyvonex.engine.network.response.CommonResponse

import retrofit2.Call
import retrofit2.Response

class ChooseBusinessPresenter : MVPBasePresenter<ChooseBusinessInter>() {

    /**
     * Each field keeps only the latest call of its kind, which is what cancelRequest cancels.
     */
    private var businessCall: Call<CommonListResponse<BusinessModel>>? = null
    private var userPromptDataCall: Call<CommonResponse<UserPromptModel>>? = null

    override fun cancelRequest() {
        super.cancelRequest()
        cancelCall(businessCall)
        // Cancels the base requests first, then both calls; cancelCall receives null if a request
        // was never started.
        cancelCall(userPromptDataCall)
    }

    fun getBusinessData() {
        businessCall = getRequestUtil().create(BusinessService::class.java).getBusinessData()
        businessCall?.enqueue(object : VKCallBack<CommonListResponse<BusinessModel>>() {
            override fun onSuccessful(
                call: Call<CommonListResponse<BusinessModel>>?,
                response: Response<CommonListResponse<BusinessModel>>?
            ) {
                // The view receives null when the response or its body is missing, so
                // onGetBusinessDataSuccess must accept a null list.
                viewInterface?.onGetBusinessDataSuccess(response?.body()?.data)
            }

            // The numeric code is dropped, so the view can tell failures apart only by message.
            override fun errorMsg(msg: String?, code: Int) {
                viewInterface?.onGetBusinessDataFailed(msg)
            }
        })
    }

    fun getUserPromptData() {
        userPromptDataCall = getRequestUtil().create(BusinessService::class.java).getUserPromptData()
        userPromptDataCall?.enqueue(object : VKCallBack<CommonResponse<UserPromptModel>>() {
            override fun onSuccessful(
                call: Call<CommonResponse<UserPromptModel>>,
                response: Response<CommonResponse<UserPromptModel>>?
            ) {
                // As with the business list, a missing response or body reaches the view as a null
                // prompt rather than as a failure.
                viewInterface?.onGetUserPromptDataSuccess(response?.body()?.data)
            }

            override fun errorMsg(msg: String?, code: Int) {
                viewInterface?.onGetUserPromptDataFailed(msg)
            }
        })
    }

}
