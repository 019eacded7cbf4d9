/*
 * Adds app, version, device and timezone headers to every request and turns a non-200 code in the
 * response body into a VKNetworkException. The device label and the name of the version header are
 * fixed once in init from whether the app context is a phone, along with the app version. On each
 * call the request headers are extended, the request proceeds, and the body is peeked and parsed
 * as ErrorEntity before the response is returned.
 */
package com.melderio.cyvonex.engine.network.interceptor

import android.icu.util.TimeZone
import com.melderio.cyvonex.engine.network.NetworkConfig
import com.melderio.cyvonex.engine.network.exception.VKNetworkException
import com.melderio.cyvonex.engine.network.response.ErrorEntity
import com.melderio.cyvonex.engine.network.utils.Utils
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.AppInfoUtil
import com.melderio.cyvonex.engine.utils.DeviceUtil
import com.melderio.cyvonex.engine.utils.VLog
import java.util.Locale
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class VKCommonInterceptor : Interceptor {

    companion object{
        const val TAG = "VKCommonInterceptor"
    }

    /**
     * Brand, model and system version joined with "&".
     */
    private val deviceId = "${DeviceUtil.getDeviceBrand()}&${DeviceUtil.getSystemModel()}&${DeviceUtil.getSystemVersion()}"
    private var versionKey = "app-version"
    private val device:String
    private val appVersion: String

    init {
        device = if (DeviceUtil.isPhone(AppHelper.getAppContext())){
            versionKey = "app-version"
            "Android App"
        }else{
            versionKey = "pad-version"
            "Android Pad"
        }
        appVersion = AppInfoUtil.getVersionName()
    }

    /**
     * Returns the zone's long GMT name in the root locale, in the form "GMT+08:00"; the long name
     * is only logged.
     */
    private fun getTimeZone(): String{
        val tz = TimeZone.getDefault()
        val longStr = tz.getDisplayName(true, TimeZone.LONG, Locale.ROOT)
        val longGMTStr = tz.getDisplayName(true, TimeZone.LONG_GMT, Locale.ROOT)
        VLog.d(TAG,"timezone longStr: $longStr longGMTStr:$longGMTStr")
        return longGMTStr
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // New headers follow the request's own rather than replacing them; addUnsafeNonAscii lets
        // the device id and timezone carry characters OkHttp would otherwise reject.
        var newHeadersBuilder = Headers.Builder().addAll(chain.request().headers)
            .add("app", NetworkConfig.getNetworkAppCode())
            .add(versionKey,appVersion)
            .add("vk-device",device)
            .addUnsafeNonAscii("vk-device-id",deviceId)
            .addUnsafeNonAscii("vk-timezone",getTimeZone())

        val newRequest:Request = chain.request().newBuilder().headers(newHeadersBuilder.build()).build()
        val response = chain.proceed(newRequest)
        val responseStr = response.peekBody(Long.MAX_VALUE).string()
        // Only the body's code field is checked, not the HTTP status, and an empty body passes
        // through. If parsing fails, the default ErrorEntity() decides the outcome.
        if (responseStr.isNotEmpty()){
            val errorEntity = try{
                Utils.GSON.fromJson(responseStr, ErrorEntity::class.java)
            }catch (e: Exception){
                VLog.e(TAG,"parseJsonError: ${e.localizedMessage}")
                ErrorEntity()
            }
            if (errorEntity.code != 200){
                // Closed before throwing because the caller never receives this response to close
                // it.
                response.close()
                throw VKNetworkException(errorEntity.code,errorEntity.msg,errorEntity.localMsg)
            }

        }
        return response
    }
}
