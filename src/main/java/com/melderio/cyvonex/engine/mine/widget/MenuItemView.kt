/*
 * Draws a titled menu row with an optional divider, set up entirely from XML attributes. The
 * constructor inflates the row layout, finds the title and divider, then reads android:title and
 * showLine from the MenuItemView styleable. No method changes them afterward.
 */
package com.melderio.cyvonex.engine.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.melderio.cyvonex.engine.mine.R
import kotlin.jvm.JvmOverloads

class MenuItemView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             @AttrRes defStyleAttr: Int = 0,
                                             @StyleRes defStyleRes: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val titleView: TextView

    private val lineView: View

    init {
        LayoutInflater.from(context).inflate(R.layout.vkg_parent_mine_layout_menu_item, this)
        titleView = findViewById(R.id.tv_title)
        lineView = findViewById(R.id.line)
        // Passing defStyleAttr and defStyleRes lets a theme or style supply these values when the
        // XML tag omits them.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView, defStyleAttr, defStyleRes)
        val title = typedArray.getString(R.styleable.MenuItemView_android_title)
        // The divider shows unless showLine is false, and GONE also frees its space in the row.
        val showLine = typedArray.getBoolean(R.styleable.MenuItemView_showLine, true)
        lineView.visibility = if (showLine) View.VISIBLE else View.GONE
        titleView.text = title
        // Recycling must come after every read, because the TypedArray can't be used once
        // recycled.
        typedArray.recycle()
    }
}
