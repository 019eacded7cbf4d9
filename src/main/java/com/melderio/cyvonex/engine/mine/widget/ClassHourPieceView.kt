/*
 * Shows one class-hour entry as a title above a count, both inflated from a layout into this
 * FrameLayout. Nothing is set at construction, so callers fill each text through setTitle and
 * setCount.
 */
package com.melderio.cyvonex.engine.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.melderio.cyvonex.engine.mine.R
import kotlin.jvm.JvmOverloads

class ClassHourPieceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0, @StyleRes defStyleRes: Int = 0): FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val titleView: TextView

    private val countView: TextView

    init {
        // Inflating with this as the root attaches the layout's children here, which the lookups
        // below depend on.
        LayoutInflater.from(context).inflate(R.layout.vkg_parent_mine_layout_item_class_hour_text, this)
        titleView = findViewById(R.id.tv_title)
        countView = findViewById(R.id.tv_count)
    }

    /**
     * Double.toString keeps the decimal part, so 3.0 shows as "3.0" and 2.5 as "2.5".
     */
    fun setCount(number: Double) {
        countView.text = number.toString()
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }
}
