/*
 * Runs before every navigation: returning true lets ARouter go on as usual, and false ends the
 * navigation here. Only a postcard that carries a uri and resolves to a provider route is stopped,
 * after ReflectUtil.invokeProvider has been called with it.
 */
package com.alibaba.android.arouter.core;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.utils.ReflectUtil;

/**
 * The project's ARouter fork, on stock ARouter: a query written into build(String) becomes the
 * postcard's uri (its parameters go to the target), and a provider reached through a uri is handed
 * to ReflectUtil.invokeProvider, which calls the method its "action" names.
 */
@Route(path = "/arouterfork/pretreatment")
public class ProviderCallPretreatment implements PretreatmentService {

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        String path = postcard.getPath();
        // Example: the path "/app/browser?url=x" becomes a uri with that query, and the path
        // becomes "/app/browser".
        if (postcard.getUri() == null && path != null && path.contains("?")) {
            Uri uri = Uri.parse(path);
            postcard.setUri(uri);
            postcard.setPath(uri.getPath());
        }
        if (postcard.getUri() == null) {
            return true;
        }
        // completion fills in the type and destination from the route tables; an unknown route is
        // left to ARouter's own handling by returning true.
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            return true;
        }
        if (postcard.getType() != RouteType.PROVIDER) {
            return true;
        }
        ReflectUtil.invokeProvider(postcard);
        return false;
    }

    @Override
    public void init(Context context) {
    }
}
