/*
 * Wraps a single nullable Boolean result that defaults to false.
 */
package com.melderio.cyvonex.engine.book.data.bean

import androidx.annotation.Keep

@Keep
data class AutoScheduleClassBean (
    var data: Boolean? = false
) : BaseBeanKt()
