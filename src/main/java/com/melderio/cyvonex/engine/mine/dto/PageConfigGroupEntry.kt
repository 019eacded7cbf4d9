/*
 * Page config entry with nullable key, title and link, all defaulting to null.
 */
package com.melderio.cyvonex.engine.mine.dto

data class PageConfigGroupEntry(
    val key: String? = null,
    val title: String? = null,
    val link: String? = null
)
