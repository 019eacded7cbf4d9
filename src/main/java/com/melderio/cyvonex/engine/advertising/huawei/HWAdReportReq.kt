package com.melderio.cyvonex.engine.advertising.huawei

/**
 * One attribution report: the device's OAID, the event, when, the ad's callback and task, the
 * phone brand and the user (0 for none).
 */
data class HWAdReportReq(
    val oaid: String,
    val type: Int,
    val time: Long,
    val callback: String?,
    val taskId: String?,
    val brand: String?,
    val userId: Long
)
