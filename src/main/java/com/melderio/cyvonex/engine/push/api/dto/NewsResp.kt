package com.melderio.cyvonex.engine.push.api.dto

/** The user's unread messages, newest first. */
data class NewsResp(val data: List<NewsEntry>?)
