package com.melderio.cyvonex.engine.business.interceptor

import com.melderio.cyvonex.engine.utils.VLog

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ReportRetryInterceptor: Interceptor {

    companion object {
        const val TAG = "ReportRetryInterceptor"
        const val MAX_RETRIES = 3 // Maximum number of retries set
    }

    private fun shouldRetryForRequest(request: Request): Boolean {
        val requestUrl = request.url.toString()
        VLog.i(TAG, "requestUrl=$requestUrl")
        // Case-sensitive substring match on the whole URL, so query strings containing the path
        // also match.
        return requestUrl.contains("api/equity/unlockNextLesson", false)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!shouldRetryForRequest(request)) {
            // intercept only specified requests
            return chain.proceed(request)
        }

        // Up to three attempts here; if none succeeds, the call below makes a fourth whose
        // response or IOException reaches the caller.
        for (i in 1..MAX_RETRIES) { // Execute up to the maximum number of retries
            try {
                val response = chain.proceed(request)

                // If the request is successful, return the response directly
                if (response.isSuccessful) {
                    return response
                }
                // Non-2xx bodies are closed before the next attempt so their connections are
                // released.
                VLog.i(TAG, "errorCode=${response.code}")
                // If the request fails, close the current response body to prepare for the next iteration
                response.body?.close()
            } catch (e: IOException) {
                // Continue to the next iteration in case of IO exception
                e.printStackTrace()
            }
        }

        // If the maximum number of retries is reached and still no successful response, just pass it to the next interceptor in the chain
        return chain.proceed(request)
    }
}
