/*
 * Callbacks a view implements to learn the outcome of classroom, AI classroom and replay requests.
 * Each request ends in either its success method, carrying the fetched data and the lesson that
 * was asked for, or its failed method, carrying a message to show.
 */
package com.melderio.cyvonex.engine.course_detail.inter;

import com.melderio.cyvonex.engine.business.bean.AICourseRoomBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseReplayBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseRoomBean;

/** The view side of CourseBasePresenter: room and replay answers. */
public interface CourseBaseInter {
    void onGetAIClassRoomSuccess(AICourseRoomBean data, String studentId, long courseId);

    void onGetAIClassRoomFailed(String msg);

    void onGetClassRoomSuccess(CourseRoomBean data, CourseBean courseBean);

    void onGetClassRoomFailed(String msg);

    void onGetReplaySuccess(CourseReplayBean data, CourseBean courseBean);

    void onGetReplayFailed(String msg);
}
