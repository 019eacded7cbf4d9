package com.melderio.cyvonex.engine.setting.theme

/**
 * The settings module's texts and pages: the privacy dialog's title and text, whether an account
 * may be removed, and the privacy and child-privacy pages.
 */
data class SettingsConfig(
    val privacyTitleRes: Int = 0,
    val supportAccountRemove: Boolean = false,
    val privacyDetailRes: Int = 0,
    val privacyURL: String = "",
    val childPrivacyURL: String? = null
)
