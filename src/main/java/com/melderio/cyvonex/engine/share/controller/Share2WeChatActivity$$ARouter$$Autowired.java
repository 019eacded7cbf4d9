/*
 * Copies two intent extras into the activity when ARouter injects it: shareChannel, an enum name
 * such as "Moments", and isLandscape.
 */
package com.melderio.cyvonex.engine.share.controller;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills Share2WeChatActivity's @Autowired fields from its intent, in the form arouter-compiler
 * generates.
 */
public class Share2WeChatActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    Share2WeChatActivity substitute = (Share2WeChatActivity)target;
    substitute.shareChannels = substitute.getIntent().getStringExtra("shareChannel");
    // An absent isLandscape extra keeps the field's current value; an absent shareChannel gives
    // null.
    substitute.isLandscape = substitute.getIntent().getBooleanExtra("isLandscape", substitute.isLandscape);
  }
}
