/*
 * Adds shared parameters and headers from NetworkConfig to outgoing GET and POST requests before
 * they continue down the OkHttp chain. intercept hands the incoming request to rebuildRequest,
 * which picks a GET or POST path by method and returns any other method unchanged. The GET path
 * appends the parameters to the URL text, while the POST path merges them into either a form body
 * or a JSON body. Both paths then append each common header, and NetworkConfig is read afresh on
 * every call.
 */
package com.melderio.cyvonex.engine.network.interceptor

import com.melderio.cyvonex.engine.network.NetworkConfig
import com.melderio.cyvonex.engine.utils.VLog
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

class ComInterceptor : Interceptor {

    companion object {
        const val TAG = "ComInterceptor"
    }


    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8; a null body yields an
     * empty string.
     */
    private fun getParamContent(body: RequestBody?): String {
        val buffer = Buffer()
        body?.writeTo(buffer)
        return buffer.readUtf8()
    }

    private fun rebuildRequest(request: Request): Request {
        return when (request.method) {
            "POST" -> rebuildPostRequest(request)
            "GET" -> rebuildGetRequest(request)
            else -> request
        }
    }

    private fun rebuildGetRequest(request: Request): Request {
        var requestBuilder = request.newBuilder()
        val urlStr = request.url.toString()
        // Only whether the URL already contains a "?" decides whether one is added; each parameter
        // is then appended as "&key=value" text.
        val hasQ = urlStr.indexOf("?") != -1
        val stringBuffer = StringBuilder(urlStr)
        val commonParams = NetworkConfig.getCommonParams()
        if (commonParams.isNotEmpty() == true) {
            if (!hasQ) {
                stringBuffer.append("?")
            }
            commonParams.keys.forEach { key ->
                stringBuffer
                    .append("&")
                    .append(key)
                    .append("=")
                    .append(commonParams[key])
            }
        }

        // addHeader appends, so a header the request already carries is kept and the common value
        // is added alongside it.
        NetworkConfig.getCommonHeaders().forEach { (key, value) ->
            requestBuilder.addHeader(key, value)
        }

        return requestBuilder
            .url(stringBuffer.toString())
            .build()
    }

    private fun rebuildPostRequest(request: Request): Request {
        val requestBuilder = request.newBuilder()
        var body: RequestBody? = request.body
        val commonParams = NetworkConfig.getCommonParams()
        // The form is rebuilt field by field into a new FormBody, with the common params added
        // after the original fields; params whose value is null are skipped.
        if (body is FormBody) {
            val fb = FormBody.Builder()
            for (i in 0 until body.size) {
                fb.add(body.name(i), body.value(i))
            }
            if (commonParams.isNotEmpty() == true) {
                commonParams.keys.forEach { key ->
                    val value = commonParams[key]
                    if (value != null) {
                        fb.add(key, value)
                    }
                }
            }
            body = fb.build()
        } else {
            try {
                // An empty body starts a fresh JSON object; otherwise the body text must parse as
                // a JSON object. Common params replace existing keys of the same name, and the new
                // body keeps the original content type.
                val jsonObject = if (body?.contentLength() == 0L) {
                    JSONObject()
                } else {
                    val requestStr = getParamContent(body)
                    JSONObject(requestStr)
                }
                if (NetworkConfig.getCommonParams().isNotEmpty()) {
                    for (key in NetworkConfig.getCommonParams().keys) {
                        jsonObject.put(key, NetworkConfig.getCommonParams()[key])
                    }
                }
                body = jsonObject.toString().toRequestBody(body?.contentType())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        NetworkConfig.getCommonHeaders().forEach { (key, value) ->
            requestBuilder.addHeader(key, value)
        }

        return requestBuilder
            .method(request.method, body)
            .build()
    }


    /**
     * The rebuilt request, not the original, is the one logged and passed on.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = rebuildRequest(chain.request())
        VLog.d(TAG,"intercept request method: ${request.method}")
        return chain.proceed(request)
    }
}
