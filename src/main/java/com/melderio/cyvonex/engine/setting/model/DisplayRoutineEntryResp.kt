package com.melderio.cyvonex.engine.setting.model

/** data of the routine-evaluation entry answer. */
data class DisplayRoutineEntryResp(val isShow: Boolean? = null, val url: String? = null)
