/*
 * Shows the first news entry for the signed-in user as a tappable bar and reports when the user
 * dismisses or opens it. startPullMessage asks AppMessageService for the user's news; a usable
 * reply fills the title and precis views and stores the first entry as the container's tag, while
 * any failure hides the bar. The bar and its close button act only when that tag holds a
 * NewsEntry: both hide the bar and send the entry id to updateNewsStatus, and a tap on the bar
 * also calls the listener and opens the entry's jumpUrl through ARouter. stopPullMessage cancels
 * the pending news call.
 */
package com.melderio.cyvonex.engine.push.widget

import com.alibaba.android.arouter.launcher.ARouter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.network.NetworkConfig
import com.melderio.cyvonex.engine.network.callback.NetCallBack
import com.melderio.cyvonex.engine.network.response.CommonResponse
import com.melderio.cyvonex.engine.network.utils.RequestUtil
import com.melderio.cyvonex.engine.push.R
import com.melderio.cyvonex.engine.push.api.AppMessageService
import com.melderio.cyvonex.engine.push.api.dto.NewsEntry
import com.melderio.cyvonex.engine.push.api.dto.NewsReq
import com.melderio.cyvonex.engine.push.api.dto.NewsResp
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.DisplayUtil
import retrofit2.Call
import retrofit2.Response

class AppMessageBar : FrameLayout {

    interface OnAppMessageBarClickListener {
        fun onClick(title:String?)
    }
    /**
     * Holds the latest news request so stopPullMessage can cancel it; each startPullMessage call
     * replaces it.
     */
    private var newsCall: Call<CommonResponse<NewsResp>>? = null
    /**
     * Only the latest status update call is kept, and nothing shown cancels it.
     */
    private var newsUpdateCall: Call<CommonResponse<Boolean>>? = null
    private lateinit var container: ViewGroup
    private lateinit var tvTitle: TextView
    private lateinit var textView: TextView
    private lateinit var closeView: ImageButton
    private lateinit var pushBarImg: ImageView
    var onAppMessageBarClickListener: OnAppMessageBarClickListener? = null
    private var charWidth: Float = 0f

    /**
     * The only constructor takes a non-null AttributeSet, so the bar is created through layout
     * inflation or by code that supplies attributes.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

        LayoutInflater.from(context).inflate(R.layout.vkg_push_app_message_bar_layout, this, true)
        container = findViewById<ViewGroup>(R.id.tips_container)
        tvTitle = findViewById(R.id.tv_title)
        textView = findViewById<TextView>(R.id.tv_tips)
        pushBarImg = findViewById(R.id.iv_push_msg_bar_img)
        closeView = findViewById<ImageButton>(R.id.iv_tips_close)

        // Before a successful load the tag is not a NewsEntry and a tap does nothing. The listener
        // runs before the bar is hidden and the status update is sent; a null or empty jumpUrl
        // skips only the navigation.
        container.setOnClickListener {
            val tag = it.tag
            if (tag is NewsEntry){
                onAppMessageBarClickListener?.onClick(tag.title)
                container.visibility = View.GONE
                updateNewsStatus(listOf(tag.id))
                val jumpUrl = tag.jumpUrl
                if (jumpUrl != null) {
                    if (jumpUrl.isEmpty()) {
                        return@setOnClickListener
                    }
                    ARouter.getInstance().build(jumpUrl).navigation(it.context)
                }
            }
        }
        // Same dismissal as a tap on the bar, but without the listener call or navigation.
        closeView.setOnClickListener {
            val tag = container.tag
            if (tag is NewsEntry){
                container.visibility = View.GONE
                updateNewsStatus(listOf(tag.id))
            }
        }
    }

    /**
     * Clears only the precis text; the title view keeps any earlier value.
     */
    private fun onLoadNewsFailure() {
        container.visibility = View.GONE
        textView.text = ""
    }

    private fun onLoadNewsSuccess(resp: NewsResp) {
        val list = resp.data
        if (list == null || list.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        // Only the first entry is shown. A null title or precis leaves that view's visibility and
        // text as an earlier load set them, while an empty one hides the view.
        val newsEntry = list.firstOrNull()
        newsEntry?.let {
            val title = it.title
            if (title != null) {
                if (title.isEmpty()){
                    tvTitle.visibility = GONE
                }else{
                    tvTitle.visibility = VISIBLE
                    tvTitle.text = title
                }
            }
            val precis = it.precis
            if (precis != null) {
                if (precis.isEmpty()){
                    textView.visibility = GONE
                }else{
                    textView.visibility = VISIBLE
                    textView.text = precis
                }
            }
            // The entry is stored before showing the bar so the click handlers can find it.
            container.tag = it
            container.visibility = View.VISIBLE
        }
    }

    private fun setNewsViewWidth(s:String) {
        val maxWidth = DisplayUtil.dip2px(context, 294.0f)
        val maxChars = (maxWidth / charWidth).toInt()
        val isSMusic = maxChars > s.length * 2
        val newsTVWidth = if(isSMusic) DisplayUtil.dip2px(context, 412.0f) else maxWidth
        textView.layoutParams.width = (newsTVWidth)
    }

    /**
     * The success callback is empty, so the outcome of the status update is not checked.
     */
    private fun updateNewsStatus(list: List<Long>){
        val newsService =
            RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(AppMessageService::class.java)
        newsUpdateCall = newsService.updateNewsStatus(NewsReq(list))
        newsUpdateCall?.enqueue(object :
            NetCallBack<CommonResponse<Boolean>>() {
            override fun onSuccessful(
                call: Call<CommonResponse<Boolean>>?,
                response: Response<CommonResponse<Boolean>>?
            ) {
            }
        })
    }

    fun setPushBarImg(resId: Int){
        pushBarImg.setImageResource(resId)
    }

    /**
     * With no stored user id the bar is hidden without a network call. Otherwise the bar is filled
     * only on an HTTP success with a non-null body and non-null data; every other outcome,
     * including onFail, hides it.
     */
    fun startPullMessage() {
        val userID = AccountManager.getInstance(AppHelper.getAppContext()).userIdPreference
        val newsService =
            RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(AppMessageService::class.java)


        if (userID.isNullOrEmpty()) {
            onLoadNewsFailure()
        } else {
            newsCall = newsService.getNews(userID)
            newsCall?.enqueue(object :
                NetCallBack<CommonResponse<NewsResp>>() {
                override fun onFail(
                    call: Call<CommonResponse<NewsResp>>?,
                    e: Throwable?,
                    response: Response<CommonResponse<NewsResp>>?
                ) {
                    super.onFail(call, e, response)
                    onLoadNewsFailure()
                }

                override fun onSuccessful(
                    call: Call<CommonResponse<NewsResp>>?,
                    response: Response<CommonResponse<NewsResp>>?
                ) {
                    if (response != null && response.isSuccessful){
                        val resp = response.body()
                        if (resp != null && resp.getData() != null){
                            onLoadNewsSuccess(resp.getData()!!)
                        }else{
                            onLoadNewsFailure()
                        }
                    }else{
                        onLoadNewsFailure()
                    }
                }

            })
        }
    }

    /**
     * Does nothing when no call was started or it is already cancelled.
     */
    fun stopPullMessage() {
        if (newsCall != null && newsCall!!.isCanceled) {
            return
        }
        newsCall?.cancel()
    }

}
