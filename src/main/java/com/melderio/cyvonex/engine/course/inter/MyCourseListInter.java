/*
 * Adds the list screen's replies to the shared course callbacks, one success and failure pair per
 * request. The boolean arguments separate a first load from a reload after a tab change.
 * MyCourseListActivity uses them to decide whether to rebind the tab rows or only refresh the
 * lesson rows.
 */
package com.melderio.cyvonex.engine.course.inter;

import com.melderio.cyvonex.engine.course.bean.CourseOrderlyLevelBean;
import com.melderio.cyvonex.engine.course.bean.CourseOrderlyUnitBean;
import com.melderio.cyvonex.engine.course.bean.MyAICourseListBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseListBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseListHierarchyBean;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.course_detail.inter.CourseBaseInter;

import java.util.List;

public interface MyCourseListInter extends CourseBaseInter {
    /**
     * isChangeUnitLevel is true for a reload after a tab tap; only false replies set the lesson
     * the random strip is placed on.
     */
    void onGetCourseListRandomSuccess(List<CourseBean> data, boolean isChangeUnitLevel);

    void onGetCourseListRandomFailed(String msg);

    /**
     * With hasUnitId true the activity refreshes only the lesson rows; with false it also rebinds
     * the course row and requests levels and units.
     */
    void onGetLessonListByOrderLySuccess(MyCourseListBean data, boolean hasUnitId, boolean isChangeUnitList);

    void onGetLessonListByOrderLyFailed(String msg);

    void onGetMyCourseListHierarchyDataSuccess(MyCourseListHierarchyBean data);

    void onGetMyCourseListHierarchyDataFailed(String msg);

    void onGetOrderLevelDataSuccess(CourseOrderlyLevelBean data);

    void onGetOrderLevelDataFailed(String msg);

    /**
     * isChangeUnitLevel true selects the first unit and loads its lessons; false selects the unit
     * remembered from the lesson reply.
     */
    void onGetOrderUnitDataSuccess(List<CourseOrderlyUnitBean> data, boolean isChangeUnitLevel);

    void onGetOrderUnitDataFailed(String msg);

    void onGetAICourseListSuccess(MyAICourseListBean data, boolean hasUnitId);

    void onGetAICourseListFailed(String msg);
}
