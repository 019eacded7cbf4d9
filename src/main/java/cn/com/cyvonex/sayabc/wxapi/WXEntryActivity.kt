/*
 * Receives each intent sent to the app's WeChat entry activity, hands it to
 * WeChatWrapper.handleIntent with a new WXEventHandler, then finishes at once, showing no screen.
 * An intent that reaches an already running instance takes the same path, after
 * PushAutoTrackHelper records it.
 */
package cn.com.cyvonex.sayabc.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.melderio.cyvonex.engine.share.wechat.WXEventHandler
import com.melderio.cyvonex.engine.share.wechat.WeChatWrapper
import com.melderio.cyvonex.engine.utils.VLog
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * 微信交互界面
 */
class WXEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VLog.d(TAG, "onCreate")
        WeChatWrapper.handleIntent(intent, WXEventHandler())
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        PushAutoTrackHelper.onNewIntent(this, intent)
        super.onNewIntent(intent)
        WeChatWrapper.handleIntent(intent, WXEventHandler())
        finish()
    }

    companion object {
        private const val TAG = "WXEntryActivity"
    }
}
