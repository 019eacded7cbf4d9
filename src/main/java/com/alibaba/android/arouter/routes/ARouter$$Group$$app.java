package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.book.fragment.BookPhoneHomeFragment;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/app/book", RouteMeta.build(RouteType.FRAGMENT, BookPhoneHomeFragment.class, "/app/book", "app", null, -1, -2147483648));
    }
}
