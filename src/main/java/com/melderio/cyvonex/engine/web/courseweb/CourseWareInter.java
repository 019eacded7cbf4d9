/*
 * View callbacks for a courseware load: an error message, or the loaded bean.
 */
package com.melderio.cyvonex.engine.web.courseweb;

import com.melderio.cyvonex.engine.base.mvp.MVPBaseInter;

public interface CourseWareInter extends MVPBaseInter {
    void onGetCourseWareFailed(String error);

    void onGetCourseWareSuccess(CourseWareBean data);
}
