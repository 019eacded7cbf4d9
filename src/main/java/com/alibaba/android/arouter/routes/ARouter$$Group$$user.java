package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.children.activity.PickChildActivity;
import com.melderio.cyvonex.engine.setting.activity.AccountManagerActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // children / setting (issue 5)
        atlas.put("/user/childlist", RouteMeta.build(RouteType.ACTIVITY, PickChildActivity.class, "/user/childlist", "user", new HashMap<String, Integer>() {{ put("requestCode", 3); }}, -1, -2147483648));
        atlas.put("/user/accountManager", RouteMeta.build(RouteType.ACTIVITY, AccountManagerActivity.class, "/user/accountmanager", "user", null, -1, -2147483648));
    }
}
