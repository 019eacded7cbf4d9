package com.melderio.cyvonex.engine.push.api.dto

/** An in-app message: its title and text, and the route a tap opens. */
data class NewsEntry(val id: Long, val title: String?, val precis: String?, val jumpUrl: String?)
