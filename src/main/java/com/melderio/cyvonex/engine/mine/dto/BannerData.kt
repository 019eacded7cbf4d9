package com.melderio.cyvonex.engine.mine.dto

/** A banner on the mine tab: its image and the route or page it opens. */
data class BannerData(
    val image: String? = null,
    val link: String? = null,
    val title: String? = null
)
