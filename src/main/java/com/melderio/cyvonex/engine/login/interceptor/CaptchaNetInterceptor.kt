/*
 * Watches every response for a body msg of `MSG_CAPTCHA_FAILED` and, when it appears, runs a
 * captcha challenge before retrying the request. It first fetches the captcha setup synchronously.
 * If `verifySwitch` is on, it starts `Geetest4` on the current activity and blocks the network
 * thread on the callback's latch until the user finishes. A cancel or error throws
 * `CaptchaCancelException`. A success adds challenge and validate fields to a form body and sends
 * the request once more. In every other case, the original response is returned.
 */
package com.melderio.cyvonex.engine.login.interceptor

import com.melderio.cyvonex.engine.base.manager.CustomActivityManager
import com.melderio.cyvonex.engine.login.gt.CaptchaCheckCallback
import com.melderio.cyvonex.engine.login.gt.Geetest4
import com.melderio.cyvonex.engine.login.register.model.CaptchaBean
import com.melderio.cyvonex.engine.login.source.AccountRemoteSource
import com.melderio.cyvonex.engine.network.exception.CaptchaCancelException
import com.melderio.cyvonex.engine.network.response.ErrorEntity
import com.melderio.cyvonex.engine.network.utils.Utils
import com.melderio.cyvonex.engine.utils.VLog
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

class CaptchaNetInterceptor : Interceptor {

    companion object{
        const val TAG = "CaptchaNetInterceptor"

        val CAPTCHA_PATHS = listOf("/app/api/intern/verifyCode/sendSms")

        const val ERROR_CODE = 400
        const val ERROR_MSG = "MSG_CAPTCHA_FAILED"
    }

    /**
     * Builds the register-result JSON for `Geetest4` from the fetched bean; `init_success` becomes
     * 1 or 0.
     */
    private fun createApi1Result(res: CaptchaBean): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("success", if (res.init_success) 1 else 0)
        jsonObject.put("challenge", res.challenge)
        jsonObject.put("gt", res.gt)
        jsonObject.put("new_captcha", res.new_captcha)
        return jsonObject;
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)

        // `peekBody` reads a buffered copy, so the response stays readable if it is returned
        // unchanged.
        val jsonString = response.peekBody(Long.MAX_VALUE).string()

        var msg:String? = null
        if(!jsonString.isNullOrEmpty()){
            try {
                val errorEntity = Utils.GSON.fromJson(jsonString, ErrorEntity::class.java)
                msg = errorEntity.msg
            } catch (e: Exception) {
                VLog.e(TAG, "parseJsonError: ${e.localizedMessage}")
            }
        }

        // Only the body's msg field triggers the captcha; the HTTP status is not consulted.
        if(msg == ERROR_MSG) {

            // `execute()` runs synchronously on this interceptor's thread; a failed call or
            // missing data skips the captcha, and the original response is returned.
            val captcha = AccountRemoteSource.verifyCodeCaptcha().execute()
            val captchaResult = captcha.body()
            if (captcha.isSuccessful && captchaResult != null && captchaResult.data != null) {

                val captchaBean = captchaResult.data!!

                val startCustomFlow = captchaBean.verifySwitch

                // With `verifySwitch` false, the original failed response goes back to the caller.
                if (startCustomFlow) {
                    val geetest4 = Geetest4(CustomActivityManager.getInstance().getCurrentActivity())
                    geetest4.setRegisterResultJson(createApi1Result(captchaBean))
                    val callback = CaptchaCheckCallbackImpl(geetest4)
                    geetest4.setCheckCallback(callback)
                    geetest4.startCustomFlow()

                    // Blocks until one of the callback methods counts down; the latch also makes
                    // `success` and `successParams`, set on the callback's thread, visible here.
                    callback.latch.await()

                    VLog.d(TAG, "wait captcha complete ${callback.success}")
                    if (!callback.success) {
                        response.close()
                        throw CaptchaCancelException("Captcha Cancel")
                    } else {
                        // Missing keys become empty strings, which are still sent.
                        val challenge = callback.successParams?.get("geetest_challenge")?:""
                        val validate = callback.successParams?.get("geetest_validate")?:""

                        val formBody = request.body
                        // Only form bodies gain the fields, placed first. For example, `phone=1`
                        // becomes `challenge=c&validate=v&phone=1`; any other body is retried
                        // unchanged.
                        if (formBody is okhttp3.FormBody) {
                            val builder = FormBody.Builder()
                                .add("challenge", challenge)
                                .add("validate", validate)
                            for (i in 0 until formBody.size) {
                                builder.add(formBody.name(i), formBody.value(i))
                            }
                            request = request.newBuilder()
                                .post(builder.build())
                                .build()
                        }
                        // The retry continues down the chain past this interceptor, so a second
                        // captcha failure is returned as is. The first answer is closed first:
                        // OkHttp makes no new request while it is open.
                        response.close()
                        response = chain.proceed(request)
                        // The dialog is chosen by HTTP status alone, not by the retried body's
                        // msg.
                        if (response.isSuccessful) {
                            geetest4.showSuccessDialog()
                        } else {
                            geetest4.showFailedDialog()
                        }
                    }
                }
            }
        }

        return response

    }

    /**
     * One per challenge: its callbacks set its result and release its latch.
     */
    inner class CaptchaCheckCallbackImpl(private val geetest: Geetest4): CaptchaCheckCallback{
        /**
         * A count of one means the first callback releases `await`; later `countDown` calls have
         * no effect.
         */
        val latch = CountDownLatch(1)
        var success = false
        var successParams: Map<String, String>? = null

        /**
         * Cancel and error leave `success` false, so `intercept` closes the response and throws.
         */
        override fun onCaptchaCheckCancel() {
            VLog.d(TAG, "onCaptchaCheckCancel")

            latch.countDown()
        }

        override fun onCaptchaCheckError() {
            VLog.d(TAG, "onCaptchaCheckError")

            latch.countDown()
        }

        override fun onCaptchaOperateSuccess(params: Map<String, String>?) {
            VLog.d(TAG, "onCaptchaOperateSuccess $params")

            successParams = params
            success = true
            latch.countDown()
        }
    }
}
