/*
 * Holds the "notice" group's single activity route, which is resolved when "/notice/toBook" is
 * first opened.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.commonui.dialog.business.NoticeDialogActivity;

import java.util.Map;

public class ARouter$$Group$$notice implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key and the stored path share the same mixed-case spelling, so callers must use
        // "toBook" exactly.
        atlas.put("/notice/toBook", RouteMeta.build(RouteType.ACTIVITY, NoticeDialogActivity.class, "/notice/toBook", "notice", null, -1, -2147483648));
    }
}
