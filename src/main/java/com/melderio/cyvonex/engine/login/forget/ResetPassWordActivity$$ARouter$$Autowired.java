/*
 * ARouter calls inject with the activity. It copies the token extra, which is null when absent,
 * and the isResetTempPassword flag, which keeps the field's current value when that extra is
 * missing.
 */
package com.melderio.cyvonex.engine.login.forget;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Injector run by ARouter for ResetPassWordActivity (the form arouter-compiler generates).
 */
public class ResetPassWordActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ResetPassWordActivity substitute = (ResetPassWordActivity)target;
    substitute.token = substitute.getIntent().getStringExtra("token");
    substitute.isResetTempPassword = substitute.getIntent().getBooleanExtra("isResetTempPassword", substitute.isResetTempPassword);
  }
}
