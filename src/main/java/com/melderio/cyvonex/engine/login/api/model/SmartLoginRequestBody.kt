/*
 * Request body for smartLogin with phone, dial code and code. Only timestamp is non-nullable.
 */
package com.melderio.cyvonex.engine.login.api.model

import com.melderio.cyvonex.engine.account.data.dto.SmartLoginAction

data class SmartLoginRequestBody(
    val countryCode: String?,
    val phoneNumber: String?,
    val code: String?,
    val channel: String?,
    val timestamp: Long,
    val action: SmartLoginAction?
)
