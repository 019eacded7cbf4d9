/*
 * Holds the shared SettingsConfig; until init runs, every field keeps its default.
 */
package com.melderio.cyvonex.engine.setting.theme

object SettingsModule {
    @JvmField
    var theme: SettingsConfig = SettingsConfig()

    @JvmStatic
    fun init(config: SettingsConfig) {
        theme = config
    }
}
