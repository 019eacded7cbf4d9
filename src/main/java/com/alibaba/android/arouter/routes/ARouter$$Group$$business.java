/*
 * Holds the one "business" group route, which is loaded into ARouter's table the first time a
 * "/business/" path is resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.business.site.ui.ChooseBusinessActivity;

import java.util.Map;

public class ARouter$$Group$$business implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The first segment of the path must equal both the group string and the root table's key.
        atlas.put("/business/chooseSite", RouteMeta.build(RouteType.ACTIVITY, ChooseBusinessActivity.class, "/business/chooseSite", "business", null, -1, -2147483648));
    }
}
