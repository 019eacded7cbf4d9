/*
 * Adds the stored token to each outgoing request as an `Authorization` header, then inspects the
 * response for an unauthorized or temporary-password result. The body is read from a copy, parsed
 * as an `ErrorEntity`, and its code and msg are checked alongside the HTTP status. An unauthorized
 * result routes to logout. A temporary-password result routes to a reset or login screen. Both of
 * these close the response and throw a `VKNetworkException`, while any other response is returned
 * untouched.
 */
package com.melderio.cyvonex.engine.login.interceptor

import com.alibaba.android.arouter.launcher.ARouter
import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.network.exception.VKNetworkException
import com.melderio.cyvonex.engine.network.response.ErrorEntity
import com.melderio.cyvonex.engine.network.utils.Utils
import com.melderio.cyvonex.engine.router.RouterFactory
import com.melderio.cyvonex.engine.router.RouterProxy
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.DeviceUtil
import com.melderio.cyvonex.engine.utils.VLog
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationIntercept : Interceptor {
    companion object {
        const val TAG = "AuthorizationIntercept"
        const val HTTP_UN_AUTH_CODE = 401
        const val HTTP_UN_AUTH_MSG = "NOT_LOGIN_IN"

        const val TEMP_PASSWORD_FORBIDDEN_CODE = 400003
        const val TEMP_PASSWORD_FORBIDDEN_MSG = "TEMP_PASSWORD_FORBIDDEN"
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        // if contain token will add token
        val token = AccountManager.getInstance(AppHelper.getAppContext()).tokenPreference
        val response: Response
        // A null or empty token sends the request as built; otherwise `header()` replaces any
        // existing `Authorization` value rather than adding a second one.
        if(token.isNullOrEmpty()) {
            response = chain.proceed(chain.request());
        }else {
            // Add token
            response = chain.proceed(chain.request().newBuilder()
                .header("Authorization", token)
                .build())
        }

        // `peekBody` buffers a copy of the whole body, so the response returned below can still be
        // read by the caller.
        val jsonString = response.peekBody(Long.MAX_VALUE).string()

        // These defaults apply when the body is empty or cannot be parsed, so only the HTTP status
        // can then match; a null msg never equals either constant.
        var code = 200
        var msg: String? = null
        var localMsg: String? = null
        if(!jsonString.isNullOrEmpty()){
            // A body that is not JSON, or does not fit `ErrorEntity`, is only logged, and the
            // defaults above are kept.
            try {
                val errorEntity = Utils.GSON.fromJson(jsonString, ErrorEntity::class.java)
                code = errorEntity.code
                msg = errorEntity.msg
                localMsg = errorEntity.localMsg
            } catch (e: Exception) {
                VLog.e(TAG, "parseJsonError: ${e.localizedMessage}")
            }
        }

        // Each case is an OR of three tests, so an HTTP 200 whose body carries code 401 still
        // counts as unauthorized; the unauthorized case is checked before the temporary-password
        // case.
        return when {
            response.code == HTTP_UN_AUTH_CODE ||
            code == HTTP_UN_AUTH_CODE ||
            msg == HTTP_UN_AUTH_MSG -> {
                VLog.w(TAG, "User Unauthorized.")

                val params = HashMap<String, String>()
                params["needRequestLogout"] = "false"

                RouterProxy.navigation(RouterFactory.createRouter("/user/logout", params))
                // The caller never receives this response, so it is closed here; the exception
                // carries the parsed code, msg and localMsg, or 200 and nulls when nothing was
                // parsed.
                response.close()
                throw VKNetworkException(code, msg, localMsg)
            }

            //临时密码
            response.code == TEMP_PASSWORD_FORBIDDEN_CODE ||
            code == TEMP_PASSWORD_FORBIDDEN_CODE ||
            msg == TEMP_PASSWORD_FORBIDDEN_MSG -> {
                VLog.e(TAG, "temp password forbidden.")

                // Phones open the reset-password screen; other devices open the login screen with
                // `showClose` false. Both receive the current token and `isResetTempPassword`
                // true.
                if (DeviceUtil.isPhone(AppHelper.getAppContext())) {
                    ARouter.getInstance()
                        .build("/user/resetpw")
                        .withString("token", AccountManager.getInstance().tokenPreference)
                        .withBoolean("isResetTempPassword", true)
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/user/login")
                        .withString("token", AccountManager.getInstance().tokenPreference)
                        .withBoolean("isResetTempPassword", true)
                        .withBoolean("showClose", false)
                        .navigation()
                }

                // Closed and thrown for the same reason as the unauthorized case.
                response.close()
                throw VKNetworkException(code, msg, localMsg)
            }

            else -> response
        }
    }
}
