/*
 * Starts ARouter over route tables registered by class name, then resolves route strings in
 * navigation. Web addresses go to the browser route, app-scheme addresses become plain paths, and
 * anything else goes to ARouter as is. init must run first, since it both registers the tables and
 * stores the scheme that navigation compares against.
 */
package com.melderio.cyvonex.engine.router;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * The app's router over ARouter. Routes are strings: "/group/path?k=v", "scheme://group/path?k=v"
 * with the app's scheme, or an http(s) page, which opens in the web screen (/app/browser).
 */
public class RouterProxy {
    /**
     * The route tables, as arouter-compiler names them; the app's (module "app") and ARouter's own.
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
    };
    /**
     * Empty until init, so the app-scheme rewrite is skipped before then.
     */
    private static String sScheme = "";

    /**
     * Registers the route tables the way ARouter's register plugin does (LogisticsCenter.register,
     * since no dex is scanned for them), then starts ARouter.
     */
    public static void init(Context context, String scheme) {
        sScheme = scheme;
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (Exception e) {
            // Any reflection failure aborts start-up here, and ARouter.init is then never reached.
            throw new IllegalStateException("route tables", e);
        }
        ARouter.init((Application) context.getApplicationContext());
    }

    public static void navigation(String route) {
        navigation(route, null);
    }

    public static void navigation(String route, Context context) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        Uri uri = Uri.parse(route);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // The whole route, query included, becomes the browser's url extra.
            ARouter.getInstance().build("/app/browser").withString("url", route).navigation(context);
            return;
        }
        if (!TextUtils.isEmpty(sScheme) && sScheme.equals(uri.getScheme())) {
            uri = Uri.parse("/" + uri.getHost() + uri.getEncodedPath()
                    + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery()));
        }
        ARouter.getInstance().build(uri).navigation(context);
    }
}
