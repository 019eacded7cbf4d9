/*
 * Bundles the icons, text and URLs for theming the mine screens. The check mark, call and WeChat
 * icons default to module drawables, while the other fields default to 0, an empty name or null.
 */
package com.melderio.cyvonex.engine.mine.theme

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melderio.cyvonex.engine.mine.R

data class MineThemeConfig(
    @DrawableRes val checkMarkDrawable: Int = R.drawable.settings_icon_select,
    @DrawableRes val siteLogo: Int = 0,
    val siteName: String = "",
    @StringRes val reportTextRes: Int = 0,
    @DrawableRes val callIcon: Int = R.drawable.vkg_parent_mine_icon_telephone,
    @DrawableRes val wechatIcon: Int = R.drawable.vkg_parent_mine_icon_wechat,
    val taskCenterUrl: String? = null,
    val stageCenterUrl: String? = null,
    val preCenterUrl: String? = null
)
