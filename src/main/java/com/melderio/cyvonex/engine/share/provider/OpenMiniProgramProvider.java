/*
 * ARouter creates the provider once and calls init with a context. tominiprogram then builds a
 * launch request from miniId and miniPath and hands it straight to WeChat.
 */
package com.melderio.cyvonex.engine.share.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Parameter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.mine.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * /share/openminiprogram?action=tominiprogram&miniId=..&miniPath=..: opens a WeChat mini program
 * (reached through ReflectUtil.invokeProvider, which calls the method the action names).
 */
@Route(path = "/share/openminiprogram")
public class OpenMiniProgramProvider implements IProvider {
    private Context context;

    @Override
    public void init(Context context) {
        // Only the application context is kept, so the provider holds on to no activity.
        this.context = context.getApplicationContext();
    }

    /** False when WeChat is missing (the user is told) or refuses the request. */
    public boolean tominiprogram(@Parameter(name = "miniId") String miniId, @Parameter(name = "miniPath") String miniPath) {
        // A separate API object with no app id, not the one ShareManager registers.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        if (!api.isWXAppInstalled()) {
            ShowUtils.showToast(context, R.string.vkg_share_wechat_not_installed);
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniId;
        req.path = miniPath;
        // The release build is always requested; no parameter chooses another.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // True means the request was handed to WeChat, not that the mini program opened.
        return api.sendReq(req);
    }
}
