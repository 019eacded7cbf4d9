/*
 * Called through ARouter.inject; each field is read under its own name and keeps its current
 * value, such as needBack's true, when its extra is absent.
 */
package com.melderio.cyvonex.engine.web.browser;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills BrowserActivity's @Autowired fields from its extras; a missing extra keeps the field's value.
 */
public class BrowserActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    BrowserActivity substitute = (BrowserActivity)target;
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    // getBooleanExtra copes with missing extras itself, so no null check is needed here.
    substitute.needBack = substitute.getIntent().getBooleanExtra("needBack", substitute.needBack);
  }
}
