/*
 * Holds the state for a settings screen. Creating it queries whether an evaluation entry should be
 * shown and which URL it uses. queryUserCancelUrl fetches the account cancellation URL when
 * called. Each result goes into its own LiveData, and every enqueued Call is recorded in callList
 * so onCleared can cancel the ones not yet cancelled. The two evaluation properties expose the
 * same MutableLiveData objects as their private backing fields.
 */
package com.melderio.cyvonex.engine.setting.viewmodels

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.network.NetworkConfig
import com.melderio.cyvonex.engine.network.callback.NetCallBack
import com.melderio.cyvonex.engine.network.response.CommonResponse
import com.melderio.cyvonex.engine.network.utils.RequestUtil
import com.melderio.cyvonex.engine.setting.model.DisplayRoutineEntryResp
import com.melderio.cyvonex.engine.setting.model.GetCancelUrlResponse
import com.melderio.cyvonex.engine.setting.services.SettingService
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.VLog
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList

class SettingsViewModel : ViewModel() {
    /**
     * Entries are only ever added; each queryUserCancelUrl call appends another Call.
     */
    private val callList: MutableList<Call<*>> = ArrayList()

    private val _isShowEvaluationEntry = MutableLiveData<Boolean>()
    val isShowEvaluationEntry: MutableLiveData<Boolean> = _isShowEvaluationEntry

    private val _evaluationUrl = MutableLiveData<String>()
    val evaluationUrl: MutableLiveData<String> = _evaluationUrl

    private val _accountDeleteUrl = MutableLiveData<String?>()
    val accountDeleteUrl: LiveData<String?> = _accountDeleteUrl

    init {
        // Running the query at construction means the entry state loads without the screen asking
        // for it.
        queryEvaluationInfo()
    }

    private fun queryEvaluationInfo() {
        val userId = AccountManager.getInstance(AppHelper.getAppContext()).userIdPreference

        VLog.d(TAG, "queryEvaluationInfo call. parentId:$userId")
        // A null or empty user id returns before any request is made, so both evaluation LiveData
        // keep no value.
        if (TextUtils.isEmpty(userId)) {
            return
        }

        val call: Call<CommonResponse<DisplayRoutineEntryResp>?> =
            RequestUtil.getInstance(NetworkConfig.getCommonHost())
                .create(SettingService::class.java).displayRoutineEntry(userId)
        call.enqueue(object : NetCallBack<CommonResponse<DisplayRoutineEntryResp>>() {
            public override fun onSuccessful(
                call: Call<CommonResponse<DisplayRoutineEntryResp>?>?,
                response: Response<CommonResponse<DisplayRoutineEntryResp>?>?
            ) {
                VLog.d(TAG, "queryEvaluationInfo response successful.")
                // A missing body makes result null, which sets both isShowEvaluationEntry and
                // evaluationUrl to null. Both use setValue, so this depends on the callback
                // arriving on the main thread.
                val result = response?.body()
                _isShowEvaluationEntry.value = result?.data?.isShow
                _evaluationUrl.value = result?.data?.url
            }
        })

        // Registering the call here lets onCleared cancel it if the ViewModel goes away before the
        // response arrives.
        callList.add(call)

    }

    fun queryUserCancelUrl(){
        val call = RequestUtil.getInstance(NetworkConfig.getCommonHost())
            .create(SettingService::class.java).getUserCancelUrl()
        call.enqueue(object : NetCallBack<CommonResponse<GetCancelUrlResponse>>(){
            override fun onSuccessful(call: Call<CommonResponse<GetCancelUrlResponse>>?, response: Response<CommonResponse<GetCancelUrlResponse>?>?) {
                response?.let {
                    if(response.isSuccessful){
                        val result = response.body()
                        // Null is stored when the body or its data is missing. Unsuccessful
                        // responses leave the previous URL in place.
                        _accountDeleteUrl.value = result?.data?.url.takeIf { result != null && result.data != null }
                    }
                }
            }

        })

        callList.add(call)
    }

    public override fun onCleared() {
        VLog.d(TAG, "onCleared")
        for (call in callList) {
            VLog.d(TAG, "call[$call] isCanceled:" + call.isCanceled)
            // Calls that are already cancelled are skipped. The list itself is not emptied.
            if (!call.isCanceled) {
                call.cancel()
            }
        }
    }

    companion object {
        const val TAG = "SettingsViewModel"
    }

}
