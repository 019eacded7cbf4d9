package com.melderio.cyvonex.engine.business.site.model

/** A business site the user can study with. */
data class BusinessModel(
    val id: Int = 0,
    val code: String = "",
    val name: String = "",
    val description: String? = null,
    val logo: String? = null
)
