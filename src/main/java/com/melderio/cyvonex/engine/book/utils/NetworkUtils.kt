/*
 * Runs a Retrofit call and returns its body, or an exception object that is returned, not thrown.
 * Callers must check the result's type. A successful response with no body yields null.
 */
package com.melderio.cyvonex.engine.book.utils

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

suspend fun processCall(method: suspend () -> Response<*>): Any? {
    try {
        val response = method.invoke()
        val errorCode = response.code()
        return if (response.isSuccessful) {
            response.body()
        } else if (errorCode == 401) {
            // The event is posted before the exception object is returned, so subscribers react
            // even if the caller ignores the result.
            tokenExpired()
            TokenExpiredException("Token expired")
        } else {
            Exception("Http error code is $errorCode")
        }
    } catch (e: java.lang.Exception) {
        // Exceptions thrown by the call itself are returned the same way as HTTP failures.
        return e
    }
}

fun tokenExpired() {
    EventBus.getDefault().post("tokenExpired")
}
