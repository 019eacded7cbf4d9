/*
 * Extension helpers that find the Activity behind a View, turn JSON strings into objects or lists
 * and objects back into JSON (each call builds a new Gson), and rescale numeric strings with
 * BigDecimal.
 */
package com.melderio.cyvonex.engine.base

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.math.BigDecimal
import java.util.ArrayList

fun View.activity(): Activity? {
    val context = this.context
    if (context is Activity) {
        return context
    } else if (context is ContextWrapper) {
        // Only one wrapper level is unwrapped, so a context wrapped twice returns null.
        val baseContext = context.baseContext
        if (baseContext is Activity) {
            return baseContext
        }
    }
    return null
}

inline fun <reified T> String.parse(): T {
    return Gson().fromJson(this, T::class.java)
}

inline fun <reified T> String.parseList(): ArrayList<T> {
    // The anonymous TypeToken subclass keeps the full List<T> type at runtime, which reified T
    // makes possible.
    val type = object : TypeToken<List<T>>() {}.type
    return Gson().fromJson(this, type)
}

/**
 * With the default ROUND_UP, "12.341" at 2 digits becomes "12.35".
 */
fun String.toDigits(digits: Int, roundingMode: Int = BigDecimal.ROUND_UP): String {
    return try {
        BigDecimal(this).setScale(digits, roundingMode).toString()
    } catch (e: NumberFormatException) {
        // Non-numeric input such as "abc" is returned unchanged.
        this
    }
}

fun Any.toJson(): String {
    return Gson().toJson(this)
}

/**
ROUND_UP:远离零方向舍入。
ROUND_DOWN：趋向零方向舍入。
ROUND_CEILING:向正无穷大方向舍入
例如: 1.2升级为2, -1.2升级为-1.
ROUND_FLOOR:向负无穷方向舍入
例如: 1.2降级为1, -1.2降级为-2.
ROUND_HALF_UP:向（距离）最近的一边舍入，除非两边（的距离）是相等,如果是这样向上舍入
ROUND_HALF_UP : 四舍五入
ROUND_HALF_DOWN : 五舍六入
HALF_EVEN:四舍六入五考虑，即四舍五入，但是如果前一位为偶数，则五舍
ROUND_HALF_EVEN：向（距离）最近的一边舍入，除非两边（的距离）是相等
ROUND_UNNECESSARY：断言请求的操作具有精确的结果，因此不需要舍入。
 */
