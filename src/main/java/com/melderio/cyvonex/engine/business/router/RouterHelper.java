/*
 * init asks ARouter for the DegradeService provider, which makes ARouter create this class and
 * call init(Context) on it once.
 */
package com.melderio.cyvonex.engine.business.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.utils.VLog;

/**
 * Router set-up after the bootstrap: installs itself as ARouter's fallback for routes that have
 * no screen, which are logged.
 */
@Route(path = "/router/degrade")
public class RouterHelper implements DegradeService {
    private static final String TAG = "RouterHelper";

    public static void init() {
        ARouter.getInstance().navigation(DegradeService.class);
    }

    @Override
    public void onLost(Context context, Postcard postcard) {
        // ARouter calls this for a path with no route when the navigation was given no callback;
        // the lost route is only logged.
        VLog.w(TAG, "no screen for route " + postcard.getPath());
    }

    @Override
    public void init(Context context) {
        VLog.i(TAG, "router ready");
    }
}
