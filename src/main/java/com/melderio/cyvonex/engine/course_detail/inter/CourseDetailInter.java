/*
 * Adds lesson detail and phone detail answers to the shared room and replay callbacks, each as a
 * success and failure pair.
 */
package com.melderio.cyvonex.engine.course_detail.inter;

import com.melderio.cyvonex.engine.course_detail.bean.CourseDetailBean;
import com.melderio.cyvonex.engine.course_detail.bean.phone.PhoneCourseDetailModel;

public interface CourseDetailInter extends CourseBaseInter {
    void onGetCourseDetailSuccess(CourseDetailBean data);

    void onGetCourseDetailFailure(String msg);

    void onGetPhoneDetailSuccess(PhoneCourseDetailModel data);

    void onGetPhoneDetailFailure(String msg);
}
