/*
 * Saves the backend's pad model list in shared preferences as one comma-joined string when the
 * request succeeds, for DeviceUtil.isPhone to split again.
 */
package com.melderio.cyvonex.engine.tasks

import com.melderio.cyvonex.engine.network.callback.NetCallBack
import com.melderio.cyvonex.engine.network.response.CommonResponse
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.SharePreUtil
import retrofit2.Call
import retrofit2.Response

/**
 * Keeps the backend's list of pad models (see DeviceUtil.isPhone) under DEVICE_TYPE_LIST.
 */
class DeviceTypeCallback : NetCallBack<CommonResponse<List<String>>>() {
    override fun onSuccessful(call: Call<CommonResponse<List<String>>>, response: Response<CommonResponse<List<String>>>) {
        // A missing body or missing data leaves the stored list as it was; an empty list saves an
        // empty string.
        val models = response.body()?.getData() ?: return
        SharePreUtil.saveStringData(AppHelper.getAppContext(), DeviceTypeTask.DEVICE_TYPE_LIST, models.joinToString(","))
    }
}
