/*
 * A single shared instance sends one Sensors click per call, each a JSON object whose event key
 * names the entry the user took. If building the object throws a JSONException, it is dropped and
 * no event is sent.
 */
package com.melderio.cyvonex.engine.login.guide;

import com.melderio.cyvonex.engine.sensor.SensorHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Entry-guide tracking events (Sensors clicks). */
public class GuideTrace {
    private static final GuideTrace INSTANCE = new GuideTrace();

    public static GuideTrace getInstance() {
        return INSTANCE;
    }

    private void track(String event) {
        try {
            SensorHelper.sensorClick(new JSONObject().put("event", event));
        } catch (JSONException ignored) {
        }
    }

    public void startupLoginApp() { track("startup_login_app"); }

    public void startupSignupApp() { track("startup_signup_app"); }

    public void startupStealthApp() { track("startup_stealth_app"); }
}
