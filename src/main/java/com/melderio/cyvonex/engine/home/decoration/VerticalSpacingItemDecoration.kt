/*
 * Spaces items in vertical LinearLayoutManager lists, grids built on it included, while other
 * layout managers get no offsets. With includeEdge, each neighbouring pair shares two halves of
 * spacing, and the list ends get full spacing.
 */
package com.melderio.cyvonex.engine.home.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView


class VerticalSpacingItemDecoration(
    private val spacing: Int,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {
    /**
     * Converts dp to px by density with rounding, so 8dp at density 2.75 is 22px.
     */
    constructor(context: Context, spacingInDp: Int, includeEdge: Boolean = true): this(
        Math.round(context.resources.displayMetrics.density * spacingInDp), includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager
        if (layoutManager !is LinearLayoutManager || layoutManager.orientation != RecyclerView.VERTICAL) {
            return
        }
        val position: Int = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val itemCount: Int = parent.adapter?.itemCount ?: 0
        // With spacing 15 the halves are 15 / 2 = 7, so inner gaps become 14. A single item gets
        // only spacing / 2 below it, because position 0 is tested first.
        if (includeEdge) {
            if (position == 0) {
                outRect.top = spacing
                outRect.bottom = spacing / 2
            } else if (position == itemCount - 1) {
                outRect.top = spacing / 2
                outRect.bottom = spacing
            } else {
                outRect.top = spacing / 2
                outRect.bottom = spacing / 2
            }
        } else {
            // Without edges, every item but the last gets a full spacing below it, and nothing
            // goes above the first.
            if (position < itemCount - 1) {
                outRect.bottom = spacing
            }
        }
    }
}
