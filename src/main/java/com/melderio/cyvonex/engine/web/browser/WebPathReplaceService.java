/*
 * Web addresses become a browser route; any other path, null included, and every Uri pass through
 * unchanged.
 */
package com.melderio.cyvonex.engine.web.browser;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

/** Routes a web address given as a path (ARouter.build("https://...")) to the in-app browser. */
@Route(path = "/app/browserPathReplace")
public class WebPathReplaceService implements PathReplaceService {

    @Override
    public String forString(String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return "/app/browser?url=" + Uri.encode(path) + "&needBack=true";
        }
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }

    @Override
    public void init(Context context) {
    }
}
