/*
 * Presenter for the mine tab. getCustomerInfo fetches the class teacher through an Rx observable
 * on the IO scheduler and maps it to CustomerInfo on the main thread. getBannerData enqueues a
 * Retrofit call for the free banners. Each load replaces its own pending request, and
 * cancelRequest stops both as well as the base class's requests.
 */
package com.melderio.cyvonex.engine.mine.presenter

import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter
import com.melderio.cyvonex.engine.mine.dto.BannerData
import com.melderio.cyvonex.engine.mine.inter.MineInter
import com.melderio.cyvonex.engine.mine.model.CustomerInfo
import com.melderio.cyvonex.engine.mine.service.Api
import com.melderio.cyvonex.engine.network.callback.NetCallBack
import com.melderio.cyvonex.engine.network.response.CommonListResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Response

/** Loads the mine tab's customer contact (the class teacher) and its banners. */
class MinePresenter : MVPBasePresenter<MineInter>() {

    /**
     * The in-flight banner call and customer subscription, kept so that a repeat load or
     * cancelRequest can stop them.
     */
    private var bannerCall: Call<CommonListResponse<BannerData>>? = null
    private var customerDisposable: Disposable? = null

    override fun cancelRequest() {
        super.cancelRequest()
        cancelCall(bannerCall)
        customerDisposable?.dispose()
    }

    /** The account's class teacher: asked for only with a token (a guest has none). */
    fun getCustomerInfo() {
        // Disposed before the login check, so even a logged-out call stops a pending customer
        // request. A logged-out call then reports nothing to the view.
        customerDisposable?.dispose()
        if (!AccountManager.getInstance().isLoggedIn) {
            return
        }
        viewInterface?.showLoading()
        customerDisposable = getRequestUtil().create(Api::class.java).getClassTeacherInfoObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewInterface?.hideLoading()
                // A response without data counts as a failure.
                val teacher = response.data
                if (teacher == null) {
                    viewInterface?.onLoadCustomerInfoFailure()
                } else {
                    viewInterface?.onLoadCustomerInfoSuccess(
                        CustomerInfo(teacher.teacherTel, teacher.miniProgramAppId, teacher.miniProgramPath)
                    )
                }
            }, {
                // Errors hide the loading indicator too, before reporting failure.
                viewInterface?.hideLoading()
                viewInterface?.onLoadCustomerInfoFailure()
            })
    }

    fun getBannerData() {
        cancelCall(bannerCall)
        bannerCall = getRequestUtil().create(Api::class.java).getFreeBanner()
        bannerCall?.enqueue(object : NetCallBack<CommonListResponse<BannerData>>() {
            override fun onSuccessful(
                call: Call<CommonListResponse<BannerData>>?,
                response: Response<CommonListResponse<BannerData>>?
            ) {
                // A missing body or data list passes null to the view. Otherwise the list is
                // copied with nullable elements, which matches the banner adapter's list type.
                viewInterface?.onLoadBannerSuccess(response?.body()?.data?.toMutableList<BannerData?>())
            }

            override fun errorMsg(msg: String?) {
                viewInterface?.onLoadBannerFailure()
            }
        })
    }
}
