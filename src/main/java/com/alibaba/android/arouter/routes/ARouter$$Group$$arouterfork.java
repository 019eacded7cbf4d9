/*
 * Registers the pretreatment provider as a route, so the provider table's entry for it can be
 * completed through the "arouterfork" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.core.ProviderCallPretreatment;

import java.util.Map;

public class ARouter$$Group$$arouterfork implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group name must stay "arouterfork" to match the root table.
        atlas.put("/arouterfork/pretreatment", RouteMeta.build(RouteType.PROVIDER, ProviderCallPretreatment.class, "/arouterfork/pretreatment", "arouterfork", null, -1, -2147483648));
    }
}
