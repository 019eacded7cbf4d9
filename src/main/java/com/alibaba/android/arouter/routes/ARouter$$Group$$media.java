/*
 * Fills the "media" group with a video route that has typed parameters and a vlog route that has
 * none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.player.controller.VideoActivity;
import com.melderio.cyvonex.engine.player.controller.VlogActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$media implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // For a uri opened here, videoUrl, videoTitle and cover_url are copied as strings (8), and
        // is_can_download and is_need_decode as booleans (0). Keys must match the query names
        // exactly, underscores included.
        atlas.put("/media/playvideo", RouteMeta.build(RouteType.ACTIVITY, VideoActivity.class, "/media/playvideo", "media",
                new HashMap<String, Integer>() {{
                    put("videoUrl", 8);
                    put("videoTitle", 8);
                    put("cover_url", 8);
                    put("is_can_download", 0);
                    put("is_need_decode", 0);
                }}, -1, -2147483648));
        atlas.put("/media/vlog", RouteMeta.build(RouteType.ACTIVITY, VlogActivity.class, "/media/vlog", "media", null, -1, -2147483648));
    }
}
