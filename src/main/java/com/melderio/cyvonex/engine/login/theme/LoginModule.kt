/*
 * Process-wide holder for the login theme and capacity, replaced together by init. Until then
 * theme is null and capacity holds defaults.
 */
package com.melderio.cyvonex.engine.login.theme

/**
 * The login module's look and capacity, set once at start.
 */
object LoginModule {
    @JvmField
    var theme: LoginThemeConfig? = null

    @JvmField
    var capacity: LoginCapacityConfig = LoginCapacityConfig()

    @JvmStatic
    fun init(theme: LoginThemeConfig, capacity: LoginCapacityConfig) {
        this.theme = theme
        this.capacity = capacity
    }
}
