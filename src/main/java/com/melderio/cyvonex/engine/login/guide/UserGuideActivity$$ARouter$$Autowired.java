/*
 * inject copies the showClose extra into the activity's field. When the extra is absent, the field
 * keeps the value it already had.
 */
package com.melderio.cyvonex.engine.login.guide;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injector run by ARouter for UserGuideActivity (the form arouter-compiler generates).
 */
public class UserGuideActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    UserGuideActivity substitute = (UserGuideActivity)target;
    substitute.showClose = substitute.getIntent().getBooleanExtra("showClose", substitute.showClose);
  }
}
