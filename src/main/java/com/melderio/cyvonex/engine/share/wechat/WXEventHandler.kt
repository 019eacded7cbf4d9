/*
 * WeChat's callback activity hands responses here through WeChatWrapper.handleIntent; incoming
 * requests are ignored.
 */
package com.melderio.cyvonex.engine.share.wechat

import com.melderio.cyvonex.engine.share.manager.ShareManager
import com.melderio.cyvonex.engine.share.model.ShareResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

/** WeChat's answer to a share: reported to ShareManager for the channel last shared to. */
class WXEventHandler : com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {
    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // Only send-message responses count; any other response type is dropped.
        if (resp == null || resp.type != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return
        }
        val result = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> ShareResult.SUCCESS
            BaseResp.ErrCode.ERR_USER_CANCEL -> ShareResult.CANCEL
            else -> ShareResult.FAILED
        }
        // The channel is that of the most recent send, not one stored per request.
        ShareManager.getInstance().notifyShareResult(WeChatWrapper.lastChannel, result)
    }
}
