/*
 * Callbacks for the my-courses overview: one success and failure pair for the subject list and one
 * for the course type groups, and each failure carries a message.
 */
package com.melderio.cyvonex.engine.course.inter;

import com.melderio.cyvonex.engine.course.bean.MyCourseTypeBean;
import com.melderio.cyvonex.engine.course.bean.SubjectBean;

import java.util.ArrayList;

public interface MyCourseInter {
    void onGetSubjectListSuccess(ArrayList<SubjectBean> data);

    void onGetSubjectListFailed(String errorMsg);

    void onGetCourseTypeListSuccess(ArrayList<MyCourseTypeBean> data);

    void onGetCourseTypeListFailed(String errorMsg);
}
