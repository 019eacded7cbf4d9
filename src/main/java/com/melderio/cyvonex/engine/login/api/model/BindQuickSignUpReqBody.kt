/*
 * Request body for bindQuickSignup. Every field is nullable, and uiStyle is a raw JSON object.
 */
package com.melderio.cyvonex.engine.login.api.model

import com.google.gson.JsonObject

data class BindQuickSignUpReqBody(
    val resendServerToken: String?,
    val accessToken: String?,
    val refererId: String?,
    val channel: String?,
    val uiStyle: JsonObject?
)
