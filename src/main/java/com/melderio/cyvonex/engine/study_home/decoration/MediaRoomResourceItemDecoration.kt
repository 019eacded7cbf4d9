/*
 * Adds a gap under every item and splits the column gap so that each column of a GridLayoutManager
 * grid ends up the same width.
 */
package com.melderio.cyvonex.engine.study_home.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melderio.cyvonex.engine.utils.DisplayUtil

/** Spaces the resource grid: a gap below each row and between the columns. */
class MediaRoomResourceItemDecoration(context: Context, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    private val space = DisplayUtil.dip2px(context, 12f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
        val lp = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        // Full-width items, whose spanSize equals spanCount, get no side insets. Example with
        // space 36 and spanCount 3: columns 0, 1 and 2 get left 0, 12 and 24 and right 24, 12 and
        // 0. Each column loses 24 px, and neighbouring columns sit 36 apart.
        if (lp.spanSize < spanCount) {
            outRect.left = space * lp.spanIndex / spanCount
            outRect.right = space - space * (lp.spanIndex + 1) / spanCount
        }
    }
}
