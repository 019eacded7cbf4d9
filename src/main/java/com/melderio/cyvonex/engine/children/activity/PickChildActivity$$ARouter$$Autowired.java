/*
 * ARouter calls inject with the activity as target and copies the requestCode int extra into its
 * field. The cast throws if the target is any other class.
 */
package com.melderio.cyvonex.engine.children.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injector run by ARouter for PickChildActivity (the form arouter-compiler generates).
 */
public class PickChildActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PickChildActivity substitute = (PickChildActivity)target;
    // A missing extra keeps the field's current value, 0.
    substitute.requestCode = substitute.getIntent().getIntExtra("requestCode", substitute.requestCode);
  }
}
