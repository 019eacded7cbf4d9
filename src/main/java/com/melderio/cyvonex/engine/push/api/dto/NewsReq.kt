package com.melderio.cyvonex.engine.push.api.dto

/** The messages to mark read. */
data class NewsReq(val ids: List<Long>)
