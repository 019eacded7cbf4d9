/*
 * Fills the "home" group with three fragment routes, which ARouter resolves to new fragment
 * instances rather than started screens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.home.fragment.ParentHomeFragment;
import com.melderio.cyvonex.engine.study_home.fragment.MediaRoomListFragment;
import com.melderio.cyvonex.engine.study_home.fragment.StudyHomeFragment;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // ARouter sends fragment and provider routes on the green channel, so the login
        // interceptor never sees these routes.
        atlas.put("/home/parentHome", RouteMeta.build(RouteType.FRAGMENT, ParentHomeFragment.class, "/home/parentHome", "home", null, -1, -2147483648));
        atlas.put("/home/studyHome", RouteMeta.build(RouteType.FRAGMENT, StudyHomeFragment.class, "/home/studyHome", "home", null, -1, -2147483648));
        // Each path's first segment, "home", is the key under which the root table finds this
        // class.
        atlas.put("/home/mediaRoom", RouteMeta.build(RouteType.FRAGMENT, MediaRoomListFragment.class, "/home/mediaRoom", "home", null, -1, -2147483648));
    }
}
