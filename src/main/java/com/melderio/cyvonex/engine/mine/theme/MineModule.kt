/*
 * Holds one process-wide theme that starts with defaults; init replaces it, so code should read
 * theme after init.
 */
package com.melderio.cyvonex.engine.mine.theme

import android.annotation.SuppressLint
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object MineModule {

    @SuppressLint("StaticFieldLeak")
    @JvmField
    var theme = MineThemeConfig()

    @JvmStatic
    fun init(themeConfig: MineThemeConfig) {
        theme = themeConfig
    }
}
