package com.melderio.cyvonex.engine.setting.model

/** data of the account-deletion page answer. */
data class GetCancelUrlResponse(val url: String? = null)
