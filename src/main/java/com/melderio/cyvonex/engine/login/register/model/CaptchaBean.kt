package com.melderio.cyvonex.engine.login.register.model

/**
 * The captcha the backend asks for: whether to run it (verifySwitch) and its registration values.
 */
data class CaptchaBean(
    val verifySwitch: Boolean = false,
    val init_success: Boolean = false,
    val challenge: String? = null,
    val gt: String? = null,
    val new_captcha: Boolean = false
)
