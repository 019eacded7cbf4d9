/*
 * Fetches the parent home page over RxJava on the io scheduler and delivers it to ParentHomeInter
 * on the main thread. getHomePage signs the parameters and sends the signature apart from them.
 * Only the latest request stays live, and cancelRequest ends it.
 */
package com.melderio.cyvonex.engine.home.presenter

import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter
import com.melderio.cyvonex.engine.base.mvp.MVPBaseInter
import com.melderio.cyvonex.engine.home.model.ParentHomeModel
import com.melderio.cyvonex.engine.home.services.ParentHomeService
import com.melderio.cyvonex.engine.network.utils.RequestMapUtil
import com.melderio.cyvonex.engine.utils.VLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

interface ParentHomeInter : MVPBaseInter {
    fun onGetHomeSuccess(model: ParentHomeModel)
    fun onGetHomeFailure(msg: String?)
}

/** Loads the parent home page (signed request for the default child). */
class ParentHomePresenter : MVPBasePresenter<ParentHomeInter>() {

    private val service = requestUtil.create(ParentHomeService::class.java)
    private var disposable: Disposable? = null

    fun getHomePage() {
        val params = HashMap<String, Any>()
        // With no default child, the id is sent as an empty string.
        params["studentId"] = AccountManager.getInstance().defaultChild ?: ""
        @Suppress("UNCHECKED_CAST")
        val signed = RequestMapUtil.getRequestSignMap(params) as HashMap<String, Any>
        // The signature is taken out of the map and passed on its own; the remaining entries go as
        // the request's parameters.
        val sign = signed.remove("sign") as String?
        disposable?.dispose()
        // The dispose just above drops an earlier request that is still running, so its result
        // cannot overwrite this one.
        disposable = service.fetchHomePages(signed, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val data = response.data
                // A response without data is reported as a failure with a null message.
                if (data != null) viewInterface?.onGetHomeSuccess(data) else viewInterface?.onGetHomeFailure(null)
            }, { e ->
                VLog.e("ParentHomePresenter", "home error: ${e.message}")
                viewInterface?.onGetHomeFailure(e.message)
            })
    }

    override fun cancelRequest() {
        super.cancelRequest()
        disposable?.dispose()
    }
}
