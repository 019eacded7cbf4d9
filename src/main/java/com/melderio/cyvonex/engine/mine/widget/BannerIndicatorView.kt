/*
 * Draws one dot per banner in a centered row and colors the selected one. count sets the number of
 * dots, and the pager reports scrolling through setProgress.
 */
package com.melderio.cyvonex.engine.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.melderio.cyvonex.engine.mine.R

/** Dots under the banners: one per banner, the selected one filled in, following the swipe. */
class BannerIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var count: Int = 0
        set(value) {
            field = value
            // Width depends on count, so a new count triggers a new measure as well as a redraw.
            requestLayout()
            invalidate()
        }
    var selection: Int = 0
        private set
    private var progress = 0f
    private val radius = resources.displayMetrics.density * 3
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The pager is moving from [position] towards the next one by [progress] (0..1). */
    fun setProgress(position: Int, progress: Float) {
        // The selection moves to the next dot past halfway and wraps: position 2 of 3 at 0.6
        // selects 0. A count of 0 keeps position and avoids a modulo by zero.
        selection = if (progress > 0.5f && count > 0) (position + 1) % count else position
        this.progress = progress
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each dot takes 4 radii, its diameter plus an equal gap. At density 2 the radius is 6px,
        // so 5 dots need 120px of width and 12px of height, plus padding.
        val w = (count * radius * 4).toInt() + paddingLeft + paddingRight
        val h = (radius * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Centers the row: with width 200, five dots of radius 6 start at 52 and step by 24,
        // ending at 148.
        val start = (width - count * radius * 4) / 2 + radius * 2
        for (i in 0 until count) {
            paint.color = ContextCompat.getColor(context,
                if (i == selection) R.color.vkg_parent_mine_indicator_selected else R.color.vkg_parent_mine_indicator_normal)
            canvas.drawCircle(start + i * radius * 4, height / 2f, radius, paint)
        }
    }
}
