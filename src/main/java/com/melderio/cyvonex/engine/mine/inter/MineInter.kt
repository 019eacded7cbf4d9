package com.melderio.cyvonex.engine.mine.inter

import com.melderio.cyvonex.engine.base.mvp.MVPBaseInter
import com.melderio.cyvonex.engine.mine.dto.BannerData
import com.melderio.cyvonex.engine.mine.model.CustomerInfo

interface MineInter : MVPBaseInter {
    fun onLoadBannerSuccess(bannerData: MutableList<BannerData?>?)
    fun onLoadBannerFailure()
    fun onLoadCustomerInfoSuccess(info: CustomerInfo)
    fun onLoadCustomerInfoFailure()
}
