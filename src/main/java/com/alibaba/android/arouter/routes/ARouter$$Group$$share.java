package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.share.provider.OpenMiniProgramProvider;

import java.util.Map;

public class ARouter$$Group$$share implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/share/openminiprogram", RouteMeta.build(RouteType.PROVIDER, OpenMiniProgramProvider.class, "/share/openminiprogram", "share", null, -1, -2147483648));
    }
}
