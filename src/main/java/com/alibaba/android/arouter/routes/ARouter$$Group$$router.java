/*
 * Registers RouterHelper as the "router" group's provider route, at the path the provider table
 * lists for DegradeService.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.business.router.RouterHelper;

import java.util.Map;

public class ARouter$$Group$$router implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // ARouter completes the degrade service through this entry, so its path cannot change on
        // its own.
        atlas.put("/router/degrade", RouteMeta.build(RouteType.PROVIDER, RouterHelper.class, "/router/degrade", "router", null, -1, -2147483648));
    }
}
