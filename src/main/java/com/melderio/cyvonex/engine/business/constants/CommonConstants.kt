/*
 * Groups app-wide constants: a message code sent when the language changes, and string keys for
 * shared-preference flags.
 */
package com.melderio.cyvonex.engine.business.constants

object CommonConstants {
    object Message {
        const val UPDATE_LANGUAGE_NUMBER = 0x111  // language change
    }

    object SharePreKey {
        const val HOME_BACK_OLD_VERSION = "homeBackOldVersion"

        const val IS_REAL_PAID_USER = "realPaidUser"

        const val IS_USER_UNPAID = "isUserUnpaid"
    }
}
