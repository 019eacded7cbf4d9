/*
 * Copies two extras into the target. The dest string becomes null when absent, overwriting the
 * field, while isFinish keeps the field's own value when absent.
 */
package com.melderio.cyvonex.engine.children.addchild;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injector run by ARouter for ChildCreateActivity (the form arouter-compiler generates).
 */
public class ChildCreateActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ChildCreateActivity substitute = (ChildCreateActivity)target;
    substitute.finishDest = substitute.getIntent().getStringExtra("dest");
    substitute.isFinish = substitute.getIntent().getBooleanExtra("isFinish", substitute.isFinish);
  }
}
