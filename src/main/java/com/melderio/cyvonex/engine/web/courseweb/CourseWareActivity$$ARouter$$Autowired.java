/*
 * Called through ARouter.inject on a CourseWareActivity; reads courseId, lessonId and scheduleCode
 * as strings under their own names.
 */
package com.melderio.cyvonex.engine.web.courseweb;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills CourseWareActivity's @Autowired fields from its extras; a missing extra keeps the field's value.
 */
public class CourseWareActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    CourseWareActivity substitute = (CourseWareActivity)target;
    // Without any extras all three fields keep their current values; with extras, each missing key
    // still keeps its field's value.
    if (substitute.getIntent().getExtras() == null) {
      return;
    }
    substitute.courseId = substitute.getIntent().getExtras().getString("courseId", substitute.courseId);
    substitute.lessonId = substitute.getIntent().getExtras().getString("lessonId", substitute.lessonId);
    substitute.scheduleCode = substitute.getIntent().getExtras().getString("scheduleCode", substitute.scheduleCode);
  }
}
