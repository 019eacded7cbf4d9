/*
 * Fills the "addchild" group's table the first time ARouter resolves a path in that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.children.addchild.ChildCreateActivity;
import com.melderio.cyvonex.engine.children.addchild.ChildCreateFinishActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$addchild implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map gives each parameter's ARouter TypeKind ordinal: 8 for the String "dest" and 0
        // for the boolean "isFinish". The values -1 and Integer.MIN_VALUE are the @Route defaults
        // for priority and extras.
        atlas.put("/addchild/create", RouteMeta.build(RouteType.ACTIVITY, ChildCreateActivity.class, "/addchild/create", "addchild", new HashMap<String, Integer>() {{ put("dest", 8); put("isFinish", 0); }}, -1, -2147483648));
        atlas.put("/addchild/finish", RouteMeta.build(RouteType.ACTIVITY, ChildCreateFinishActivity.class, "/addchild/finish", "addchild", new HashMap<String, Integer>() {{ put("destination", 8); }}, -1, -2147483648));
    }
}
