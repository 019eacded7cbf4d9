/*
 * Reports the sign-up steps for phone and email registration. Each public function passes one
 * fixed event name to track, which wraps it in a JSON object under the key event and sends it as a
 * click through SensorHelper. The object holds no state, and calls can come in any order.
 */
package com.melderio.cyvonex.engine.login

import com.melderio.cyvonex.engine.sensor.SensorHelper
import org.json.JSONObject

/** Sign-up tracking events (Sensors clicks named after the step). */
object LoginTrace {
    /**
     * JSONObject.put returns the same object, so the built JSON is passed straight on.
     */
    private fun track(event: String) = SensorHelper.sensorClick(JSONObject().put("event", event))

    fun signupPhoneApp() = track("signup_phone_app")
    fun signupPhonePhoneinputApp() = track("signup_phone_phoneinput_app")
    fun signupPhoneCodeinputApp() = track("signup_phone_codeinput_app")
    fun signupPhoneReferralApp() = track("signup_phone_referral_app")
    fun signupPhoneCountryApp() = track("signup_phone_country_app")
    fun signupPhoneAccesscodeApp() = track("signup_phone_accesscode_app")
    fun signupPhoneSubmitApp() = track("signup_phone_submit_app")
    fun signupEmailApp() = track("signup_email_app")
    fun signupEmailEmailinputApp() = track("signup_email_emailinput_app")
    fun signupEmailCodeinputApp() = track("signup_email_codeinput_app")
    fun signupEmailReferralApp() = track("signup_email_referral_app")
    fun signupEmailAccesscodeApp() = track("signup_email_accesscode_app")
    fun signupEmailSubmitApp() = track("signup_email_submit_app")
    fun eventSignupSuccessAddchildApp() = track("event_signup_success_addchild_app")
    fun eventSignupSuccessNextTimeApp() = track("event_signup_success_next_time_app")
}
