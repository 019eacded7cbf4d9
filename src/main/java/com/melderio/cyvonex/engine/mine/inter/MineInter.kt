/*
 * View callbacks that MinePresenter drives. Each banner or customer load it starts ends in its
 * success or failure callback, and the customer request is wrapped in showLoading and hideLoading.
 */
package com.melderio.cyvonex.engine.mine.inter

import com.melderio.cyvonex.engine.mine.dto.BannerData
import com.melderio.cyvonex.engine.mine.model.CustomerInfo

/** The mine tab's view; showLoading/hideLoading come from MVPBaseFragment. */
interface MineInter {
    fun onLoadBannerSuccess(bannerData: MutableList<BannerData?>?)
    fun onLoadBannerFailure()
    fun onLoadCustomerInfoSuccess(info: CustomerInfo)
    fun onLoadCustomerInfoFailure()
    fun showLoading()
    fun hideLoading()
}
