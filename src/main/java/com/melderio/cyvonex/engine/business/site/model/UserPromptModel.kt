package com.melderio.cyvonex.engine.business.site.model

/** The notice shown above the site list, in the current site's words. */
data class UserPromptModel(
    val title: String? = null,
    val content: String? = null
)
