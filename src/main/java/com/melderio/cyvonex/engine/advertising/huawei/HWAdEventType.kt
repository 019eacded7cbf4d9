/*
 * Maps activation, sign-up and sign-in to the integer codes the report sends.
 */
package com.melderio.cyvonex.engine.advertising.huawei

/**
 * The attribution events reported for app-store ads; type is the value the backend takes.
 */
enum class HWAdEventType(val type: Int) {
    ACTIVATION(1),
    SIGN_UP(2),
    SIGN_IN(3)
}
