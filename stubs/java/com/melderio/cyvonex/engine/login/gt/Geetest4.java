/*
 * Stand-in for the Geetest captcha (its SDK and servers are not on these machines). The flow
 * answers pass or cancel as set with setAnswer (cancel unless a test sets pass); a pass hands
 * back the challenge it was registered with and a validate value made from it.
 */
package com.melderio.cyvonex.engine.login.gt;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Geetest4 {
    private static volatile boolean sPass;
    private JSONObject mRegisterResult = new JSONObject();
    private CaptchaCheckCallback mCallback;

    public Geetest4(Activity activity) {
    }

    public static void setAnswer(boolean pass) {
        sPass = pass;
    }

    public void setRegisterResultJson(JSONObject registerResult) {
        mRegisterResult = registerResult;
    }

    public void setCheckCallback(CaptchaCheckCallback callback) {
        mCallback = callback;
    }

    /** Answers a moment later, from its own thread, as the real captcha does after the user acts. */
    public void startCustomFlow() {
        final boolean pass = sPass;
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            if (pass) {
                String challenge = mRegisterResult.optString("challenge");
                Map<String, String> params = new HashMap<>();
                params.put("geetest_challenge", challenge);
                params.put("geetest_validate", "validate_" + challenge);
                mCallback.onCaptchaOperateSuccess(params);
            } else {
                mCallback.onCaptchaCheckCancel();
            }
        }).start();
    }

    /** The captcha's own result dialogs: nothing to show here. */
    public void showSuccessDialog() {
    }

    public void showFailedDialog() {
    }
}
