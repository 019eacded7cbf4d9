/*
 * A Drawable that covers its bounds with a dim fill except for a rounded-rectangle hole at hole,
 * which is given in the same coordinates as the bounds.
 */
package com.melderio.cyvonex.engine.course_detail.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** A dim overlay with a clear rounded hole over [hole]. */
class GuideDrawable(private val hole: RectF, private val cornerRadius: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#B3000000") }

    override fun draw(canvas: Canvas) {
        val path = Path()
        // With even-odd filling, points inside both the bounds rectangle and the hole are covered
        // twice and left unpainted, which is what cuts the hole.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(RectF(bounds), Path.Direction.CW)
        path.addRoundRect(hole, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because the fill is see-through and the hole is fully clear.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
