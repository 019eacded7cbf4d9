/*
 * Three process-wide values, null until set; @JvmStatic gives Java static accessors.
 */
package com.melderio.cyvonex.engine.business.utils

/**
 * The device's advertising ids, once known.
 */
object OaidManager {
    @JvmStatic
    var oaid: String? = null

    @JvmStatic
    var aaid: String? = null

    @JvmStatic
    var vaid: String? = null
}
