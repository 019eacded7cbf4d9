/*
 * Copies the destination extra into nextDestination. With no such extra, getStringExtra yields
 * null and overwrites whatever the field held.
 */
package com.melderio.cyvonex.engine.children.addchild;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injector run by ARouter for ChildCreateFinishActivity (the form arouter-compiler generates).
 */
public class ChildCreateFinishActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ChildCreateFinishActivity substitute = (ChildCreateFinishActivity)target;
    substitute.nextDestination = substitute.getIntent().getStringExtra("destination");
  }
}
