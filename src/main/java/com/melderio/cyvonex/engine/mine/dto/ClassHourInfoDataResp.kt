/*
 * Class hours as fractional total and remaining, both defaulting to zero.
 */
package com.melderio.cyvonex.engine.mine.dto

data class ClassHourInfoDataResp(
    val total: Double = 0.0,
    val remaining: Double = 0.0
)
