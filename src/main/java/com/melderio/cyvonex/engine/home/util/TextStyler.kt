/*
 * Builds spannable text with one enlarged tail; the object holds no state.
 */
package com.melderio.cyvonex.engine.home.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan

object TextStyler {
    /** Enlarges the time part (the text after the last space, e.g. "Mon 12/01 18:30") by [scale]. */
    fun generateStyledTimeText(context: Context, text: String?, scale: Float): CharSequence {
        val s = text ?: ""
        // With no space the start is 0, so the whole text is enlarged. A trailing space makes the
        // start equal the length, and no span is set. In "Mon 12/01 18:30" the last space is at 9,
        // so characters 10 to 15 are scaled.
        val start = s.lastIndexOf(' ') + 1
        val span = SpannableString(s)
        if (start < s.length) span.setSpan(RelativeSizeSpan(scale), start, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
