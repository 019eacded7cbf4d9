/*
 * Copies launch-intent extras into VideoActivity's fields, using the same extra keys as the
 * activity's KEY_ constants. inject must run before the activity reads those fields.
 */
package com.melderio.cyvonex.engine.player.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoActivity substitute = (VideoActivity)target;
    // getStringExtra gives null for a missing key, so these three fields can be null.
    substitute.url = substitute.getIntent().getStringExtra("videoUrl");
    substitute.title = substitute.getIntent().getStringExtra("videoTitle");
    substitute.coverUrl = substitute.getIntent().getStringExtra("cover_url");
    // The field's current value is the default, so a missing extra leaves the initializer in
    // place: isCanDownload stays false and decode stays true.
    substitute.isCanDownload = substitute.getIntent().getBooleanExtra("is_can_download", substitute.isCanDownload);
    substitute.decode = substitute.getIntent().getBooleanExtra("is_need_decode", substitute.decode);
  }
}
