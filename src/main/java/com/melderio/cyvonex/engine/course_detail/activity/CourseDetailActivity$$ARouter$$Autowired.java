/*
 * Fills CourseDetailActivity's injected fields from the Intent that launched it, using each
 * field's name as the extra key. The parcelable and string fields become null when their extra is
 * absent. The boolean and int extras fall back to the field's current value, so a missing
 * hasDinoRights stays false and a missing aiCourseStatus stays 0.
 */
package com.melderio.cyvonex.engine.course_detail.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** Injector run by ARouter for CourseDetailActivity (the form arouter-compiler generates). */
public class CourseDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    // target must be a CourseDetailActivity, or the cast throws ClassCastException.
    CourseDetailActivity substitute = (CourseDetailActivity) target;
    substitute.courseBean = substitute.getIntent().getParcelableExtra("courseBean");
    substitute.customResourceType = substitute.getIntent().getStringExtra("customResourceType");
    substitute.hasDinoRights = substitute.getIntent().getBooleanExtra("hasDinoRights", substitute.hasDinoRights);
    substitute.isAICourse = substitute.getIntent().getBooleanExtra("isAICourse", substitute.isAICourse);
    substitute.aiCourseStatus = substitute.getIntent().getIntExtra("aiCourseStatus", substitute.aiCourseStatus);
  }
}
