/*
 * Ad response holding a status code and an optional URL.
 */
package com.melderio.cyvonex.engine.mine.dto

data class AdInfoResp(
    val code: Int = 0,
    val url: String? = null
)
