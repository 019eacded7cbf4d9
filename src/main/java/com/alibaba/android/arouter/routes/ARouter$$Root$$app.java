/*
 * Maps each group name to its group table class; ARouter loads a group's routes only when a path
 * in that group is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, in the form arouter-compiler generates (module "app"). Registered at
 * start by RouterProxy.init, since ARouter finds no tables without a dex to scan.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // The key must equal both the group string inside that group's RouteMeta entries and the
        // first path segment; for example, "/addchild/create" looks up "addchild".
        routes.put("addchild", ARouter$$Group$$addchild.class);
        routes.put("advert", ARouter$$Group$$advert.class);
        routes.put("app", ARouter$$Group$$app.class);
        routes.put("home", ARouter$$Group$$home.class);
        routes.put("user", ARouter$$Group$$user.class);
        routes.put("loading", ARouter$$Group$$loading.class);
        routes.put("media", ARouter$$Group$$media.class);
        routes.put("router", ARouter$$Group$$router.class);
        routes.put("arouterfork", ARouter$$Group$$arouterfork.class);
        routes.put("business", ARouter$$Group$$business.class);
        routes.put("course", ARouter$$Group$$course.class);
        routes.put("classroom", ARouter$$Group$$classroom.class);
        routes.put("notice", ARouter$$Group$$notice.class);
        // A group class left out of this map is never loaded, so all of its routes count as
        // missing.
        routes.put("share", ARouter$$Group$$share.class);
    }
}
