/*
 * Holds the "classroom" group's single route, which ARouter treats as a fragment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.course.dialog.EnterClassRoomDialogImpl;

import java.util.Map;

public class ARouter$$Group$$classroom implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // As a fragment route, navigating here returns a new EnterClassRoomDialogImpl instance,
        // and the caller decides how to show it.
        atlas.put("/classroom/dialog", RouteMeta.build(RouteType.FRAGMENT, EnterClassRoomDialogImpl.class, "/classroom/dialog", "classroom", null, -1, -2147483648));
    }
}
