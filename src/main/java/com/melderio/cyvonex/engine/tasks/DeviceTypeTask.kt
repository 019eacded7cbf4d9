/*
 * Creates a CommonService on the common host and enqueues the device-type request. The result is
 * handled by DeviceTypeCallback.
 */
package com.melderio.cyvonex.engine.tasks

import com.melderio.cyvonex.engine.business.services.CommonService
import com.melderio.cyvonex.engine.network.NetworkConfig
import com.melderio.cyvonex.engine.network.utils.RequestUtil

class DeviceTypeTask {
    fun getDeviceType() {
        val commonService =
            RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(CommonService::class.java)
        commonService.deviceTypeModel.enqueue(DeviceTypeCallback())
    }

    companion object {
        const val DEVICE_TYPE_LIST = "device_type_list"
    }
}
