/*
 * Reports each HTTP call made through this interceptor to SensorHelper as a JSON event, without
 * changing the request or response. intercept proceeds with the request; a returned response goes
 * to trace, which records URL parts, method, HTTP status and the code and messages parsed from the
 * body, while a thrown exception goes to traceError and is then rethrown. Both reporting methods
 * catch their own exceptions, so a reporting failure never replaces the real result of the call.
 */
package com.melderio.cyvonex.engine.network.interceptor

import com.melderio.cyvonex.engine.network.response.ErrorEntity
import com.melderio.cyvonex.engine.network.utils.Utils
import com.melderio.cyvonex.engine.sensor.SensorHelper
import com.melderio.cyvonex.engine.utils.VLog
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

class TrackNetInterceptor : Interceptor {

    companion object {
        const val TAG = "TrackNetInterceptor"
        const val EVENT_ID = "intl_lc_http_info"
        const val EVENT_ID_ERROR = "intl_lc_http_error"
    }

    private fun trace(method: String, url: HttpUrl, response: Response) {
        try{
            val code = response.code

            val obj = JSONObject()
            obj.put("str1", url.toString())
            obj.put("str2", url.host)
            obj.put("str3", url.encodedPath)
            obj.put("str4", method)
            obj.put("code", code)
            var errorCode = 200
            var errorMsg: String? = null
            var exceptionMsg: String? = null
            // peekBody copies the whole body into memory, so the caller can still read the
            // response. When the body is empty or fails to parse as ErrorEntity, result stays 200
            // and both messages stay null.
            try {
                val responseStr = response.peekBody(Long.MAX_VALUE).string()
                if (responseStr.isNotEmpty()) {
                    val errorEntity = Utils.GSON.fromJson(responseStr, ErrorEntity::class.java)
                    errorCode = errorEntity.code
                    errorMsg = errorEntity.localMsg
                    exceptionMsg = errorEntity.msg
                }
            } catch (t: Exception) {
                VLog.e(TAG,"trace json exception: ${t.stackTraceToString()}")
            }
            // JSONObject.put with a null value removes the key, so a null message is left out of
            // the event.
            obj.put("result", errorCode)
            obj.put("content", errorMsg)
            obj.put("message", exceptionMsg)
            obj.put("event_id", EVENT_ID)

            SensorHelper.sensorTrigger(obj)
        }catch (e: Exception){
            VLog.e(TAG,"trace net exception: ${e.stackTraceToString()}")
        }

    }

    private fun traceError(method: String, url: HttpUrl, errorMsg: String?) {
        try{
            val obj = JSONObject()
            obj.put("str1", url.toString())
            obj.put("str2", url.host)
            obj.put("str3", url.encodedPath)
            obj.put("str4", method)
            obj.put("error_msg", errorMsg)
            obj.put("event_id", EVENT_ID_ERROR)

            SensorHelper.sensorTrigger(obj)
        }catch (e: Exception){
            VLog.e(TAG,"traceError net exception: ${e.stackTraceToString()}")
        }

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val response = chain.proceed(request)
            trace(request.method,request.url,response)
            return response
        }catch (e: Exception){
            traceError(request.method,request.url,e.localizedMessage)
            throw e
        }

    }
}
