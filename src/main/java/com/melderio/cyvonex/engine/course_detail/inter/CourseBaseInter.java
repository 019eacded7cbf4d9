package com.melderio.cyvonex.engine.course_detail.inter;

import com.melderio.cyvonex.engine.base.mvp.MVPBaseInter;

/** View side of CourseBasePresenter (members added by the course area). */
public interface CourseBaseInter extends MVPBaseInter {
}
