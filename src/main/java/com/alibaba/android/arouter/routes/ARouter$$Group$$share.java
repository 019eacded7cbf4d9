/*
 * Fills the "share" group with a provider route and an activity route that has typed parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.share.provider.OpenMiniProgramProvider;
import com.melderio.cyvonex.engine.share.controller.Share2WeChatActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$share implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // This is a provider route, so navigating returns the one cached OpenMiniProgramProvider
        // instance rather than opening a screen.
        atlas.put("/share/openminiprogram", RouteMeta.build(RouteType.PROVIDER, OpenMiniProgramProvider.class, "/share/openminiprogram", "share", null, -1, -2147483648));
        // From a uri query, shareChannel is copied as a string and isLandscape as a boolean.
        atlas.put("/share/wechat", RouteMeta.build(RouteType.ACTIVITY, Share2WeChatActivity.class, "/share/wechat", "share", new HashMap<String, Integer>() {{ put("shareChannel", 8); put("isLandscape", 0); }}, -1, -2147483648));
    }
}
