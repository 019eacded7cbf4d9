/*
 * Card taps the host screen handles: entering the classroom, watching the replay, or opening one
 * of the lesson's resources together with the card's rights flag.
 */
package com.melderio.cyvonex.engine.course_detail.interfaces;

import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseResourceModel;

/** Taps on a course card that its host screen handles. */
public interface CourseCardClickListener {
    void onClickEnterClassRoom(CourseBean courseBean);

    void onClickReplayBack(CourseBean courseBean);

    void onResourceItemClick(CourseBean courseBean, CourseResourceModel resource, Boolean hasDinoRights);
}
