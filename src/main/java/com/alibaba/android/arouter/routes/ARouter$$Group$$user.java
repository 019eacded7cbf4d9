package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.home.activity.PhoneFakeActivity;
import com.melderio.cyvonex.engine.study_home.activity.PhoneFakeMediaActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/user/phoneFake", RouteMeta.build(RouteType.ACTIVITY, PhoneFakeActivity.class, "/user/phoneFake", "user", null, -1, -2147483648));
        atlas.put("/user/phoneFakeMedia", RouteMeta.build(RouteType.ACTIVITY, PhoneFakeMediaActivity.class, "/user/phoneFakeMedia", "user", null, -1, -2147483648));
    }
}
