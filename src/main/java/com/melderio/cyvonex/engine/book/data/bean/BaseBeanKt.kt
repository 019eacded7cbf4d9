/*
 * Open base class, so each response bean inherits code, msg and localMsg; code defaults to 0.
 */
package com.melderio.cyvonex.engine.book.data.bean

import androidx.annotation.Keep

/**
 * Envelope of every book response: {code, msg, localMsg, data}; the subclasses add data.
 */
@Keep
open class BaseBeanKt {
    var code: Int = 0
    var msg: String? = null
    var localMsg: String? = null
}
