/*
 * A single process-wide instance holds the WeChat API and the latest share. share stores the data
 * and listener, then routes to the share screen, which reads them back through getShareDataBean
 * and the URL getters. WXEventHandler reports WeChat's answer through notifyShareResult, which
 * forwards it to the stored listener.
 */
package com.melderio.cyvonex.engine.share.manager;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.share.model.ShareChannel;
import com.melderio.cyvonex.engine.share.model.ShareDataBean;
import com.melderio.cyvonex.engine.share.model.ShareResult;
import com.melderio.cyvonex.engine.share.model.ShareType;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sharing through WeChat: the app registers with its WeChat app id at start; share() keeps the
 * data and opens the share screen (/share/wechat), whose outcome comes back to the listener.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private IWXAPI mWxApi;
    private String mWeChatAppId;
    /**
     * Only one share is kept: a second share call replaces the data and the listener, so the
     * earlier listener hears nothing.
     */
    private ShareDataBean mShareDataBean;
    private ShareResultListener mListener;

    public interface ShareResultListener {
        void onShareResult(ShareChannel channel, ShareResult result);
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String weChatAppId) {
        mWeChatAppId = weChatAppId;
        // The third argument asks the SDK to check the app signature; registerApp makes the app id
        // known to WeChat before any request.
        mWxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), weChatAppId, true);
        mWxApi.registerApp(weChatAppId);
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    public String getWeChatAppId() {
        return mWeChatAppId;
    }

    /** Shares data to its channel (a chat when it names none); listener may be null. */
    public void share(Context context, ShareDataBean data, ShareResultListener listener) {
        mShareDataBean = data;
        mListener = listener;
        // A channel left unset means a chat.
        ShareChannel channel = data.getShareChanel() == null ? ShareChannel.WeChat : data.getShareChanel();
        // The channel travels by name, for example "Moments", into the screen's shareChannels
        // field.
        ARouter.getInstance().build("/share/wechat").withString("shareChannel", channel.name()).navigation(context);
    }

    public ShareDataBean getShareDataBean() {
        return mShareDataBean;
    }

    public void notifyShareResult(ShareChannel channel, ShareResult result) {
        // The listener is not cleared afterwards, so it stays until the next share.
        if (mListener != null) {
            mListener.onShareResult(channel, result);
        }
    }

    public String getLink() {
        return mShareDataBean == null ? "" : String.valueOf(mShareDataBean.getLink());
    }

    /** The shared page, or for an image the image's address. */
    public String getShareUrl() {
        if (mShareDataBean == null) {
            return "";
        }
        // Img returns the thumbnail; every other type returns the link.
        return String.valueOf(mShareDataBean.getType() == ShareType.Img ? mShareDataBean.getThumbnail() : mShareDataBean.getLink());
    }

    /** The child the parent shares about. */
    public String getBabyId() {
        String id = AccountManager.getInstance().getCurrentStudentId();
        // With no current student this is an empty string, never null.
        return id == null ? "" : id;
    }
}
