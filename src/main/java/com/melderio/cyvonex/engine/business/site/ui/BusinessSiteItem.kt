package com.melderio.cyvonex.engine.business.site.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** One row of the site chooser; logo is whatever Glide loads (a URL). */
data class BusinessSiteItem(
    val id: Int,
    val code: String,
    val name: CharSequence,
    val description: String?,
    val logo: Any?,
    @ColorRes val textColor: Int,
    @DrawableRes val background: Int
)
