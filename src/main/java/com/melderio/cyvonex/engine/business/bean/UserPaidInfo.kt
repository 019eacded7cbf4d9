/*
 * Payment-status flags; by default the user is unpaid and both other flags are false.
 */
package com.melderio.cyvonex.engine.business.bean

import androidx.annotation.Keep

@Keep
data class UserPaidInfo(
    val unpaidUser: Boolean = true,
    val realPaidUser: Boolean = false,
    val backOldVersion: Boolean = false
)
