/*
 * Adds site and language headers to every outgoing OkHttp request. On each call it reads the
 * current business site code and the current language server name, lowercased. When the site code
 * is empty, the request goes through unchanged with no extra headers. Otherwise it adds the site
 * header and two language headers that carry the same value. An English (US) language is rewritten
 * for the Korea and UAE sites before the headers are set.
 */
package com.melderio.cyvonex.engine.business.interceptor

import com.melderio.cyvonex.engine.base.site.BusinessSiteEnum
import com.melderio.cyvonex.engine.base.site.BusinessSiteManager
import com.melderio.cyvonex.engine.language.Language
import com.melderio.cyvonex.engine.language.LanguageUtil
import com.melderio.cyvonex.engine.utils.AppHelper

import java.io.IOException
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

class BusinessIntercept : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val currentSiteCode = BusinessSiteManager.getCurrentSite(AppHelper.getAppContext())
        var currentLanguage = LanguageUtil.getCurrentLanguageServerName().lowercase(Locale.getDefault())

        val response = if (currentSiteCode.isEmpty()) {
            chain.proceed(chain.request())
        } else {
            val requestBuilder = chain.request().newBuilder()
                .addHeader("vk-cr-code", currentSiteCode)
            // Translate the language tag: en-US to en-kr or en-ae
            if (Language.en_US.serverName.equals(currentLanguage, true)) {
                // Site codes are compared ignoring case, so a Korea match gives en-kr and a UAE
                // match gives en-ae; any other site keeps the lowercased language name.
                if (currentSiteCode.equals(BusinessSiteEnum.KOREA.code, true)) {
                    currentLanguage = "en-kr"
                } else if (currentSiteCode.equals(BusinessSiteEnum.UAE.code, true)) {
                    currentLanguage = "en-ae"
                }
            }

            requestBuilder.addHeader("Accept-Language", currentLanguage)
                .addHeader("vk-language", currentLanguage)
            chain.proceed(requestBuilder.build())
        }

        return response
    }

    companion object {
        const val TAG = "BusinessIntercept"
    }
}
