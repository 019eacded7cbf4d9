package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.setting.activity.FakeSettingPhoneActivity;
import com.melderio.cyvonex.engine.setting.activity.LanguageChangeActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // children / setting (issue 5)
        atlas.put("/app/fakeSetting", RouteMeta.build(RouteType.ACTIVITY, FakeSettingPhoneActivity.class, "/app/fakesetting", "app", new HashMap<String, Integer>() {{ put("isFree", 0); }}, -1, -2147483648));
        atlas.put("/app/languageChange", RouteMeta.build(RouteType.ACTIVITY, LanguageChangeActivity.class, "/app/languagechange", "app", null, -1, -2147483648));
    }
}
