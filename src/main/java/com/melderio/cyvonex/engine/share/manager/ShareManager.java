package com.melderio.cyvonex.engine.share.manager;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sharing through WeChat: the app registers with its WeChat app id at start.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private IWXAPI mWxApi;
    private String mWeChatAppId;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String weChatAppId) {
        mWeChatAppId = weChatAppId;
        mWxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), weChatAppId, true);
        mWxApi.registerApp(weChatAppId);
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    public String getWeChatAppId() {
        return mWeChatAppId;
    }
}
