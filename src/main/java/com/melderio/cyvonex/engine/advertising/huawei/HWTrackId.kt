package com.melderio.cyvonex.engine.advertising.huawei

/**
 * The ad tracking record that AppGallery keeps for the install.
 */
data class HWTrackId(
    val channel: String?,
    val callback: String?,
    val taskId: String?,
    val subTaskId: String?,
    val rtaId: String?
)
