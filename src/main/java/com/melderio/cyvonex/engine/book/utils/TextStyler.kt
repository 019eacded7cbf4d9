/*
 * Builds SpannableStrings that enlarge text by a relative size factor and make it bold. One method
 * styles each digit and colon wherever it appears. The other styles a fixed trailing slice of five
 * characters. Both apply a RelativeSizeSpan and a bold StyleSpan to the same ranges and return a
 * new string; the input is not changed.
 */
package com.melderio.cyvonex.engine.book.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

object TextStyler {

    /**
     * 纯方法工具类，使用SpannableString动态生成特殊样式的文本。
     * 该方法会对数字和冒号字符应用样式。
     *
     * @param context         上下文信息
     * @param text            原始文本
     * @param fontSize        设置数字和时间的字体大小比例
     * @return               返回一个特殊样式的SpannableString对象
     */
    fun generateStyledText(context: Context, text: String, fontSize: Float): SpannableString {
        // 解析并处理时间格式
        val spannableString = SpannableString(text)

        // Each match is a single character, so "12:30" yields five matches and ten spans rather
        // than one span over the whole time.
        val matches = Regex("[\\d:]").findAll(text)
        matches.forEach {
            val range = it.range
            spannableString.setSpan(
                RelativeSizeSpan(fontSize),
                range.first,
                range.last + 1,
                0
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                range.first,
                range.last + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    /**
     * Assumes the text ends in a five-character time such as "09:30"; "Start 09:30" styles only
     * "09:30". Text shorter than five characters gives a negative start, and setSpan rejects it.
     */
    fun generateStyledTimeText(context: Context, text: String, fontSize: Float): SpannableString {
        val spannableString = SpannableString(text)
        // 对末尾 5 个字符应用样式
        spannableString.setSpan(
            RelativeSizeSpan(fontSize),
            text.length - 5,
            text.length,
            0
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            text.length - 5,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

}
