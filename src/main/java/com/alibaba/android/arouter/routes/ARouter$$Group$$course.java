package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.web.courseweb.CourseWareActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$course implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/course/courseware", RouteMeta.build(RouteType.ACTIVITY, CourseWareActivity.class, "/course/courseware", "course", new HashMap<String, Integer>() {{ put("courseId", 8); put("lessonId", 8); put("scheduleCode", 8); }}, -1, -2147483648));
    }
}
