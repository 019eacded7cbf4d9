/*
 * Adds horizontal gaps between items. With includeEdge, the first item gets startSpacing on its
 * left and every item gets rightSpacing on its right. Without it, only items after the first get
 * rightSpacing, on their left, so gaps fall between items only.
 */
package com.melderio.cyvonex.engine.home.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingItemDecoration(
    private val startSpacing: Int,
    private val rightSpacing: Int,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount
        if (includeEdge) {
            if (position == 0) {
                outRect.left = startSpacing
            }
            outRect.right = rightSpacing
        } else {
            if (position > 0) {
                outRect.left = rightSpacing
            }
        }
    }

}
