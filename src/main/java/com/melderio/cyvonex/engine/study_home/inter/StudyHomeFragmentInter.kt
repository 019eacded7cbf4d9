/*
 * Defines what a study home presenter reports to its view: loading show and hide, plus success and
 * failure callbacks for the AI lessons, the home lessons and the combined home data. It also
 * brings in the CourseBaseInter callbacks.
 */
package com.melderio.cyvonex.engine.study_home.inter

import com.melderio.cyvonex.engine.course_detail.bean.AICourseBean
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean
import com.melderio.cyvonex.engine.course_detail.inter.CourseBaseInter
import com.melderio.cyvonex.engine.study_home.model.StudyHomeData

interface StudyHomeFragmentInter : CourseBaseInter {
    fun onShowLoading()
    fun onHideLoading()
    fun onGetAILessonDataSuccess(list: ArrayList<AICourseBean>?)
    fun onGetAILessonDataFailure(msg: String?)
    fun onGetHomeLessonDataSuccess(list: ArrayList<CourseBean>?, classFlag: String?)
    fun onGetHomeLessonDataFailure(msg: String?)
    fun onGetHomeDataSuccess(data: StudyHomeData)
    fun onGetHomeDataFailure()
}
