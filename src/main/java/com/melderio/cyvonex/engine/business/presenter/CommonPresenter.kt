/*
 * Sends requests through a Retrofit service built by the base presenter's request helper and
 * reports results to a CommonInter view. verifyUnpaidUser keeps its Call in a field so
 * cancelRequest can cancel it after the base class cancels its own requests. A usable response
 * stores three boolean flags from the response data in shared preferences, then passes the unpaid
 * flag to the view. Errors and empty responses go through the error path instead, which tells the
 * view false and leaves the stored flags untouched.
 */
package com.melderio.cyvonex.engine.business.presenter

import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter
import com.melderio.cyvonex.engine.base.site.BusinessSiteManager
import com.melderio.cyvonex.engine.business.bean.UserPaidInfo
import com.melderio.cyvonex.engine.business.inter.CommonInter
import com.melderio.cyvonex.engine.business.services.CommonService
import com.melderio.cyvonex.engine.network.callback.NetCallBack
import com.melderio.cyvonex.engine.network.response.CommonResponse
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.SharePreUtil
import com.melderio.cyvonex.engine.utils.VLog

import retrofit2.Call
import retrofit2.Response

class CommonPresenter : MVPBasePresenter<CommonInter>() {
    /**
     * Holds only the most recent verify call, so a second verifyUnpaidUser replaces it and
     * cancelRequest then reaches only the newer one.
     */
    private var mVerifyUnpaidUserCall: Call<CommonResponse<UserPaidInfo>>? = null

    override fun cancelRequest() {
        super.cancelRequest()
        // Runs after the base cancellation, so the base requests and this call are both cancelled
        // by the time the method returns.
        cancelCall(mVerifyUnpaidUserCall)
    }

    fun getBusinessBasicConfig() {
        val businessService = getRequestUtil().create(CommonService::class.java)
        businessService.getBusinessBasicConfig(BusinessSiteManager.getCurrentSite(AppHelper.getAppContext()))
            .enqueue(object : BusinessBasicConfigCallBack() {
                override fun onSuccessful(
                    call: Call<CommonResponse<BusinessBasicConfigModel>?>?,
                    response: Response<CommonResponse<BusinessBasicConfigModel>?>?
                ) {

                }
            })
    }

    fun verifyUnpaidUser() {
        mVerifyUnpaidUserCall = getRequestUtil().create(CommonService::class.java).verifyUnpaidUser()
        mVerifyUnpaidUserCall?.enqueue(object : NetCallBack<CommonResponse<UserPaidInfo>>() {
            override fun errorMsg(errorCode: String?, errorMsg: String?) {
                super.errorMsg(errorCode, errorMsg)
                VLog.e(TAG, "verifyUnpaidUser Error = $errorCode---$errorMsg")
                // Passing null makes saveUserUnpaidStatus write nothing, so flags stored by an
                // earlier success keep their values after a failure.
                saveUserUnpaidStatus(null)
                // The response can arrive after the view has detached, so the view is only told
                // when it is still attached.
                if (getViewInterface() != null) {
                    getViewInterface().onVerifyUnpaidUserSuccess(false)
                }
            }

            override fun onSuccessful(
                call: Call<CommonResponse<UserPaidInfo>>,
                response: Response<CommonResponse<UserPaidInfo>>?
            ) {
                // A missing response, body or data is handled as a failure by calling errorMsg
                // with null code and message, so the log reads "null---null" and the view still
                // gets false.
                if (response == null || response.body() == null || response.body()!!.getData() == null) {
                    errorMsg(null, null)
                    return
                }
                val userPaidInfo = response.body()!!.getData()
                saveUserUnpaidStatus(userPaidInfo)
                if (getViewInterface() != null) {
                    // The non-null assertion holds because a null data value returned early above.
                    getViewInterface().onVerifyUnpaidUserSuccess(userPaidInfo!!.unpaidUser)
                }
            }
        })
    }

    /**
     * Maps backOldVersion, realPaidUser and unpaidUser to the keys "homeBackOldVersion",
     * "realPaidUser" and "isUserUnpaid", but only when data is present.
     */
    private fun saveUserUnpaidStatus(userPaidInfo: UserPaidInfo?) {
        if (userPaidInfo != null) {
            SharePreUtil.saveBooleanData(
                AppHelper.getAppContext(), "homeBackOldVersion",
                userPaidInfo.backOldVersion
            )
            SharePreUtil.saveBooleanData(
                AppHelper.getAppContext(), "realPaidUser",
                userPaidInfo.realPaidUser
            )
            SharePreUtil.saveBooleanData(
                AppHelper.getAppContext(), "isUserUnpaid",
                userPaidInfo.unpaidUser
            )
        }
    }

    companion object {
        const val TAG = "LoadingPresenter"
    }
}
