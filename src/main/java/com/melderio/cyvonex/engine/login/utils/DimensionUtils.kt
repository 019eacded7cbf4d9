/*
 * Converts dp to pixels by the system display density, so 8dp at density 2 gives 16px.
 */
@file:JvmName("DimensionUtils")

package com.melderio.cyvonex.engine.login.utils

import android.content.res.Resources

/** dp to px with the device's density. */
fun getDp(value: Float): Float = value * Resources.getSystem().displayMetrics.density

@JvmName("floatGetDp")
fun Float.getDp(): Float = getDp(this)
