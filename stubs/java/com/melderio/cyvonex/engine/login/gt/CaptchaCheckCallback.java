/*
 * Stand-in for the Geetest captcha SDK's callback (the SDK is not served by any registry).
 */
package com.melderio.cyvonex.engine.login.gt;

import java.util.Map;

public interface CaptchaCheckCallback {
    void onCaptchaCheckCancel();

    void onCaptchaCheckError();

    void onCaptchaOperateSuccess(Map<String, String> params);
}
