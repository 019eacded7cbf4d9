/*
 * Fills the "course" group with four activity routes, of which only one declares parameter types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.course.activity.MyCourseActivity;
import com.melderio.cyvonex.engine.course.activity.MyCourseListActivity;
import com.melderio.cyvonex.engine.course_detail.activity.CourseDetailActivity;
import com.melderio.cyvonex.engine.web.courseweb.CourseWareActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$course implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // For a uri opened on this route, only courseId, lessonId and scheduleCode are copied into
        // the extras, all as strings (TypeKind 8).
        atlas.put("/course/courseware", RouteMeta.build(RouteType.ACTIVITY, CourseWareActivity.class, "/course/courseware", "course", new HashMap<String, Integer>() {{ put("courseId", 8); put("lessonId", 8); put("scheduleCode", 8); }}, -1, -2147483648));
        // These three routes declare no parameters, so the query values of a uri are not copied
        // into their extras.
        atlas.put("/course/mycourse", RouteMeta.build(RouteType.ACTIVITY, MyCourseActivity.class, "/course/mycourse", "course", null, -1, -2147483648));
        atlas.put("/course/courselist", RouteMeta.build(RouteType.ACTIVITY, MyCourseListActivity.class, "/course/courselist", "course", null, -1, -2147483648));
        atlas.put("/course/detail", RouteMeta.build(RouteType.ACTIVITY, CourseDetailActivity.class, "/course/detail", "course", null, -1, -2147483648));
    }
}
