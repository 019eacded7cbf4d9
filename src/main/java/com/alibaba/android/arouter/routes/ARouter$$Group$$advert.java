package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.advertising.advertisinglaunch.data.AdvertisingManager;

import java.util.Map;

public class ARouter$$Group$$advert implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/advert/advertisingManager", RouteMeta.build(RouteType.PROVIDER, AdvertisingManager.class, "/advert/advertisingManager", "advert", null, -1, -2147483648));
    }
}
