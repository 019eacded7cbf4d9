/*
 * Fills EnterClassRoomDialogImpl's scheduleId from its fragment arguments when ARouter injects it.
 * The field keeps its current value if the key is missing, and nothing happens when there are no
 * arguments.
 */
package com.melderio.cyvonex.engine.course.dialog;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** Injector run by ARouter for EnterClassRoomDialogImpl (the form arouter-compiler generates). */
public class EnterClassRoomDialogImpl$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    EnterClassRoomDialogImpl substitute = (EnterClassRoomDialogImpl) target;
    if (substitute.getArguments() != null) {
      substitute.scheduleId = substitute.getArguments().getString("scheduleId", substitute.scheduleId);
    }
  }
}
