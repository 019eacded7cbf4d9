/*
 * Holds the "loading" group's only route, built with the default priority and extras.
 */
package com.alibaba.android.arouter.routes;

import cn.com.cyvonex.sayabc.loading.LoadingActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$loading implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // No parameter types are declared, so uri query values are not copied into extras.
        atlas.put("/loading/loading", RouteMeta.build(RouteType.ACTIVITY, LoadingActivity.class, "/loading/loading", "loading", null, -1, -2147483648));
    }
}
