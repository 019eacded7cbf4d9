/*
 * Fills the "app" group with activity screens, two fragment routes and the provider that rewrites
 * paths for ARouter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.home.activity.PhoneHomeActivity;

import com.melderio.cyvonex.engine.setting.activity.FakeSettingPhoneActivity;
import com.melderio.cyvonex.engine.setting.activity.LanguageChangeActivity;
import com.melderio.cyvonex.engine.book.fragment.BookPhoneHomeFragment;
import com.melderio.cyvonex.engine.mine.activity.AboutActivity;
import com.melderio.cyvonex.engine.mine.activity.ReportContentActivity;
import com.melderio.cyvonex.engine.mine.fragment.FreeMineFragment;
import com.melderio.cyvonex.engine.web.browser.BrowserActivity;
import com.melderio.cyvonex.engine.web.browser.WebPathReplaceService;
import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/app/home", RouteMeta.build(RouteType.ACTIVITY, PhoneHomeActivity.class, "/app/home", "app", null, -1, -2147483648));
        // children / setting
        atlas.put("/app/fakeSetting", RouteMeta.build(RouteType.ACTIVITY, FakeSettingPhoneActivity.class, "/app/fakesetting", "app", new HashMap<String, Integer>() {{ put("isFree", 0); }}, -1, -2147483648));
        // the mine tab and the video cache open the settings as /app/setting: the one settings screen
        atlas.put("/app/setting", RouteMeta.build(RouteType.ACTIVITY, FakeSettingPhoneActivity.class, "/app/setting", "app", new HashMap<String, Integer>() {{ put("isFree", 0); }}, -1, -2147483648));
        // The key keeps the mixed case that callers use, while the stored path is all lower case;
        // lookups go by the key.
        atlas.put("/app/languageChange", RouteMeta.build(RouteType.ACTIVITY, LanguageChangeActivity.class, "/app/languagechange", "app", null, -1, -2147483648));
        atlas.put("/app/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/app/about", "app", null, -1, -2147483648));
        // A fragment route makes a new instance of the class on each navigation and returns it,
        // without opening a screen.
        atlas.put("/app/book", RouteMeta.build(RouteType.FRAGMENT, BookPhoneHomeFragment.class, "/app/book", "app", null, -1, -2147483648));
        // The query values of a uri opened here are copied into the extras by these types: url and
        // title as strings, and needBack as a boolean.
        atlas.put("/app/browser", RouteMeta.build(RouteType.ACTIVITY, BrowserActivity.class, "/app/browser", "app", new HashMap<String, Integer>() {{ put("url", 8); put("title", 8); put("needBack", 0); }}, -1, -2147483648));
        // This same route is listed under PathReplaceService in the provider table, which is how
        // ARouter finds it to rewrite paths.
        atlas.put("/app/browserPathReplace", RouteMeta.build(RouteType.PROVIDER, WebPathReplaceService.class, "/app/browserPathReplace", "app", null, -1, -2147483648));
        // Like "/app/book", this returns a new FreeMineFragment each time instead of starting an
        // activity.
        atlas.put("/app/freeMine", RouteMeta.build(RouteType.FRAGMENT, FreeMineFragment.class, "/app/freeMine", "app", null, -1, -2147483648));
        atlas.put("/app/reportContent", RouteMeta.build(RouteType.ACTIVITY, ReportContentActivity.class, "/app/reportContent", "app", null, -1, -2147483648));
    }
}
