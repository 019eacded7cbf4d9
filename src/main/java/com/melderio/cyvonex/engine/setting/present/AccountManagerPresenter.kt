/*
 * Fetches the account cancellation URL through SettingService and publishes it in
 * accountDeleteUrl. getUserCancelUrl starts the request and keeps its Call, so cancelRequest can
 * abort it. The result is set with postValue, which works from any thread.
 */
package com.melderio.cyvonex.engine.setting.present

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter
import com.melderio.cyvonex.engine.network.callback.NetCallBack
import com.melderio.cyvonex.engine.network.response.CommonResponse
import com.melderio.cyvonex.engine.setting.inter.AccountManagerInter
import com.melderio.cyvonex.engine.setting.model.GetCancelUrlResponse
import com.melderio.cyvonex.engine.setting.services.SettingService
import retrofit2.Call
import retrofit2.Response

class AccountManagerPresenter : MVPBasePresenter<AccountManagerInter>() {
    private var _accountDeleteUrl = MutableLiveData<String?>()
    val accountDeleteUrl : LiveData<String?> = _accountDeleteUrl

    private lateinit var getUserCancelCall :Call<CommonResponse<GetCancelUrlResponse>>

    override fun cancelRequest() {
        super.cancelRequest()
        // The isInitialized guard lets cancelRequest run before any fetch was started; reading an
        // unset lateinit field would throw UninitializedPropertyAccessException.
        if (::getUserCancelCall.isInitialized) cancelCall(getUserCancelCall)
    }

    fun getUserCancelUrl(){
        // Each fetch replaces the stored Call, so cancelRequest can abort only the most recent
        // one.
        getUserCancelCall = getRequestUtil().create(SettingService::class.java).getUserCancelUrl();
        getUserCancelCall.enqueue(object : NetCallBack<CommonResponse<GetCancelUrlResponse>>(){
            override fun onSuccessful(call: Call<CommonResponse<GetCancelUrlResponse>>?, response: Response<CommonResponse<GetCancelUrlResponse>?>?) {
                response?.let {
                    if(response.isSuccessful){
                        val result = response.body()
                        // A successful response with a missing body or data posts null. An
                        // unsuccessful response posts nothing, so observers keep the previous
                        // value.
                        _accountDeleteUrl.postValue(result?.data?.url.takeIf {
                            result != null && result.data != null
                        });
                    }
                }
            }
        })
    }
}
