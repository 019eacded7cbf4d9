/*
 * Fetches the tab's card items for a tab code and checks whether the signed-in user has dino
 * rights, each through its own Retrofit call on StudyHomeService. Card items go straight to the
 * view interface. The rights flag is exposed as LiveData. Both in-flight calls are kept so that
 * cancelRequest can stop them along with the base presenter's own requests.
 */
package com.melderio.cyvonex.engine.study_home.presenter

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter
import com.melderio.cyvonex.engine.course.bean.DinoRightsExistsResp
import com.melderio.cyvonex.engine.network.callback.NetCallBack
import com.melderio.cyvonex.engine.network.response.CommonListResponse
import com.melderio.cyvonex.engine.network.response.CommonResponse
import com.melderio.cyvonex.engine.study_home.inter.ExtendLearnInter
import com.melderio.cyvonex.engine.study_home.model.TabItemData
import com.melderio.cyvonex.engine.study_home.services.StudyHomeService

import retrofit2.Call
import retrofit2.Response

class ExtendLearnPresenter : MVPBasePresenter<ExtendLearnInter>() {

    /**
     * Built once per presenter from the base class's requestUtil, so both requests share the same
     * client setup.
     */
    private val service: StudyHomeService = requestUtil.create(StudyHomeService::class.java)

    /**
     * Only the most recent call is held, because each getCardList overwrites it; an earlier call
     * still running can no longer be cancelled here.
     */
    private var tabBarItemsCall: Call<CommonListResponse<TabItemData>>? = null

    private var hasDinoRightsCall: Call<CommonResponse<DinoRightsExistsResp>>? = null

    /**
     * Starts as false, so observers see false until a response arrives; a successful response with
     * no body or data stores null rather than false.
     */
    private val _hasDinoRights = MutableLiveData(false)

    val hasDinoRights = _hasDinoRights as LiveData<Boolean>

    override fun cancelRequest() {
        super.cancelRequest()
        cancelCall(tabBarItemsCall)
        cancelCall(hasDinoRightsCall)
    }

    fun getCardList(tabCode: String) {
        tabBarItemsCall = service.getTabBarItems(tabCode)
        tabBarItemsCall?.enqueue(object : NetCallBack<CommonListResponse<TabItemData>>() {
            override fun onSuccessful(
                call: Call<CommonListResponse<TabItemData>>?,
                response: Response<CommonListResponse<TabItemData>>?
            ) {
                // Non-2xx responses are ignored and the view gets no callback; a missing body or
                // data passes null to onGetItemsSuccess.
                if (response?.isSuccessful == true) {
                    viewInterface?.onGetItemsSuccess(
                        response.body()?.data?.toList()
                    )
                }
            }

        })
    }

    fun hasDinoRights() {
        val userId = AccountManager.getInstance().getUserIdPreference()
        // With no stored user id no request is made, and hasDinoRights keeps whatever value it
        // already had.
        if (TextUtils.isEmpty(userId)) return
        hasDinoRightsCall = service.hasDinoRights(userId)
        hasDinoRightsCall?.enqueue(object : NetCallBack<CommonResponse<DinoRightsExistsResp>>() {
            override fun onSuccessful(
                call: Call<CommonResponse<DinoRightsExistsResp>>?,
                response: Response<CommonResponse<DinoRightsExistsResp>>?
            ) {
                if (response?.isSuccessful == true) {
                    val flag = response.body()?.data?.isExists
                    _hasDinoRights.value = flag
                }
            }
        })
    }
}
