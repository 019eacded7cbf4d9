package com.melderio.cyvonex.engine.utils.secret

import java.net.URLDecoder
import java.net.URLEncoder

object DecodeUtils {
    /** Whether the URL holds %XX escapes that decode to something else. */
    @JvmStatic
    fun isURLEncoded(url: String?): Boolean {
        if (url.isNullOrEmpty() || !Regex("%[0-9A-Fa-f]{2}").containsMatchIn(url)) return false
        return try { URLDecoder.decode(url, "UTF-8") != url } catch (e: Exception) { false }
    }

    /** URL-encodes the last path segment (spaces as %20). */
    @JvmStatic
    fun encodeLastSegment(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val cut = url.lastIndexOf('/') + 1
        return url.substring(0, cut) + URLEncoder.encode(url.substring(cut), "UTF-8").replace("+", "%20")
    }
}
