/*
 * Maps each ARouter service interface name to the provider route that implements it, so
 * ARouter.navigation(Class) can find the degrade, pretreatment and path-replace services.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.core.ProviderCallPretreatment;
import com.melderio.cyvonex.engine.business.router.RouterHelper;
import com.melderio.cyvonex.engine.web.browser.WebPathReplaceService;

import java.util.Map;

/**
 * The app's providers by the service interface they are found under.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Each entry's path and group must also exist in that group's route table, because ARouter
        // completes a provider through its group before creating it.
        providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, RouterHelper.class, "/router/degrade", "router", null, -1, -2147483648));
        // A key that matches no interface name is never looked up.
        providers.put("com.alibaba.android.arouter.facade.service.PretreatmentService", RouteMeta.build(RouteType.PROVIDER, ProviderCallPretreatment.class, "/arouterfork/pretreatment", "arouterfork", null, -1, -2147483648));
        providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, WebPathReplaceService.class, "/app/browserPathReplace", "app", null, -1, -2147483648));
    }
}
