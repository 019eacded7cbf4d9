/*
 * The limit is the settable default, 1 until the app changes it, and the context does not affect
 * it.
 */
package com.melderio.cyvonex.engine.business.children

import android.content.Context

/**
 * How many children an account may have.
 */
object ChildrenCapacityConfig {
    @JvmStatic
    var maxChildrenDefaultCount: Int = 1

    fun getMaxChildrenCount(context: Context): Int = maxChildrenDefaultCount
}
