/*
 * The share methods wrap an image, a web page or a mini program in a WXMediaMessage and end in
 * send, which sets the transaction and scene, records lastChannel and calls sendReq. The API is
 * read from ShareManager on every use, so before ShareManager.init nothing is sent and every check
 * fails.
 */
package com.melderio.cyvonex.engine.share.wechat

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melderio.cyvonex.engine.share.manager.ShareManager
import com.melderio.cyvonex.engine.share.model.ShareChannel
import com.melderio.cyvonex.engine.share.model.ShareType
import com.melderio.cyvonex.engine.share.utils.ImageUtils
import com.melderio.cyvonex.engine.utils.VLog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Builds the WeChat requests (SendMessageToWX.Req) from the share data and hands them to the
 * WeChat SDK registered by ShareManager.init. Scene 0 is a chat, any other the Moments timeline.
 */
object WeChatWrapper {
    private const val TAG = "WeChatWrapper"

    /** WeChat reads shared files through a FileProvider from this version on. */
    private const val FILE_PROVIDER_SUPPORTED_API = 0x27000D00

    /** A thumbnail's JPEG bytes, or null when it could not be loaded. */
    fun interface ThumbnailCallback {
        fun onThumbnail(thumb: ByteArray?)
    }

    /** The channel of the last request sent, which WeChat's answer (WXEventHandler) refers to. */
    @JvmStatic
    var lastChannel: ShareChannel = ShareChannel.WeChat
        /**
         * Only send writes it.
         */
        private set

    private val api get() = ShareManager.getInstance().wxApi

    /**
     * With no API object the level counts as 0, so the result is false.
     */
    fun checkVersionValid(): Boolean = (api?.wxAppSupportAPI ?: 0) >= FILE_PROVIDER_SUPPORTED_API

    /**
     * True on API 24 and later.
     */
    fun checkAndroidNotBelowN(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /** The image as bytes, or (when WeChat reads FileProvider URIs) as a path; bmp gives the thumbnail. */
    fun shareImgMessageToWX(scene: Int, bmp: Bitmap, bytes: ByteArray?, path: String?) {
        val image = WXImageObject()
        // Bytes win when both are given; path is used only when bytes is null.
        if (bytes != null) {
            image.imageData = bytes
        } else {
            image.setImagePath(path)
        }
        val msg = WXMediaMessage(image)
        // The thumbnail is 150 wide with its height in proportion, so 1080x1920 becomes 150x266,
        // and it is then compressed to at most 32 KB. The max calls keep the height and the
        // divisor above zero.
        msg.thumbData = ImageUtils.bitmap2Bytes(Bitmap.createScaledBitmap(bmp, 150,
                Math.max(1, 150 * bmp.height / Math.max(1, bmp.width)), true), 32)
        send("img", scene, msg)
    }

    fun shareMessageToWX(scene: Int, thumb: ByteArray, link: String?, title: String?, desc: String?, type: ShareType) {
        val msg = WXMediaMessage(WXWebpageObject(link))
        msg.title = title
        msg.description = desc
        msg.thumbData = thumb
        // The transaction prefix is the lowercased type name, such as "link".
        send(type.name.lowercase(), scene, msg)
    }

    fun shareMiniProgramToWX(scene: Int, link: String?, id: String?, path: String?, withShareTicket: Boolean,
                             miniprogramType: Int, title: String?, desc: String?, thumb: ByteArray) {
        val mini = WXMiniProgramObject()
        mini.webpageUrl = link
        mini.userName = id
        mini.path = path
        mini.withShareTicket = withShareTicket
        mini.miniprogramType = miniprogramType
        val msg = WXMediaMessage(mini)
        msg.title = title
        msg.description = desc
        msg.thumbData = thumb
        send("miniProgram", scene, msg)
    }

    /**
     * Loads the image at url (off the main thread) as a thumbnail: at most 128 KB for a mini
     * program's cover, 32 KB otherwise, as WeChat takes them.
     */
    fun loadThumbnailImgAndShare(ctx: Context, url: String?, cb: ThumbnailCallback, type: ShareType) {
        val maxKb = if (type == ShareType.MiniProgram) 128 else 32
        // A 500 by 500 target keeps Glide from handing over the full-size image, and the
        // application context ties the load to no screen's lifecycle.
        Glide.with(ctx.applicationContext).asBitmap().load(url).into(object : CustomTarget<Bitmap>(500, 500) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // bitmap2Bytes may compress many times, so it runs on a new thread, and the
                // callback is invoked there.
                Thread { cb.onThumbnail(ImageUtils.bitmap2Bytes(resource, maxKb)) }.start()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                VLog.e(TAG, "thumbnail not loaded: $url")
                // On failure the callback gets null on the thread Glide calls back on.
                cb.onThumbnail(null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /** WeChat's callback intent (WXEntryActivity), answered to the handler. */
    fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler): Boolean =
        intent != null && api?.handleIntent(intent, handler) == true

    private fun send(kind: String, scene: Int, msg: WXMediaMessage) {
        val req = SendMessageToWX.Req()
        // The kind followed by the current milliseconds tells requests apart in the log.
        req.transaction = kind + System.currentTimeMillis()
        req.message = msg
        req.scene = if (scene == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        // It is set before sendReq, so it changes even when sending fails.
        lastChannel = if (scene == 0) ShareChannel.WeChat else ShareChannel.Moments
        val sent = api?.sendReq(req) == true
        // sent is false when there is no API object or sendReq refuses; only this log records it.
        VLog.i(TAG, "sendReq ${req.transaction} scene=${req.scene} sent=$sent")
    }
}
