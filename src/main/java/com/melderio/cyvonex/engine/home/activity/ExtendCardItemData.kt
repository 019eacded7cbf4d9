/*
 * Holds one card's identifier, icon drawable resource and target link.
 */
package com.melderio.cyvonex.engine.home.activity

import androidx.annotation.DrawableRes

data class ExtendCardItemData(
    val itemCode: String,
    @param:DrawableRes val iconRes: Int,
    val url: String
)
