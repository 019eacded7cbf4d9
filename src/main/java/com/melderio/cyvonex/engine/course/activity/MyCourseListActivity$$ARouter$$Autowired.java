/*
 * Copies intent extras into MyCourseListActivity's package-visible @Autowired fields when ARouter
 * injects that activity. The three strings become null when their extra is absent. The two ints
 * fall back to the field's current value, so classType keeps its initial -1 unless the extra is
 * present.
 */
package com.melderio.cyvonex.engine.course.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** Injector run by ARouter for MyCourseListActivity (the form arouter-compiler generates). */
public class MyCourseListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    MyCourseListActivity substitute = (MyCourseListActivity) target;
    substitute.currentSubject = substitute.getIntent().getStringExtra("currentSubject");
    substitute.cardCode = substitute.getIntent().getStringExtra("cardCode");
    substitute.lessonTitle = substitute.getIntent().getStringExtra("lessonTitle");
    substitute.cardFormat = substitute.getIntent().getIntExtra("cardFormat", substitute.cardFormat);
    substitute.classType = substitute.getIntent().getIntExtra("classType", substitute.classType);
  }
}
