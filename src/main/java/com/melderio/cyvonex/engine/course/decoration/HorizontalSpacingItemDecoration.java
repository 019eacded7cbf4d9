/*
 * Sets only the left and right offsets of each item, based on its adapter position. Inner sides
 * get half the spacing each, so two neighbours add up to one gap. Outer sides get the full spacing
 * with includeEdge and none without it. With spacing 21, three items and no edges, the offsets are
 * 0/10, 10/10 and 10/0.
 */
package com.melderio.cyvonex.engine.course.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A gap between the items of a horizontal list; with includeEdge also before the first and after the last. */
public class HorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean includeEdge;

    public HorizontalSpacingItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // A single item is both first and last, so it takes the edge value on both sides.
        outRect.left = position == 0 ? (includeEdge ? spacing : 0) : spacing / 2;
        outRect.right = position == count - 1 ? (includeEdge ? spacing : 0) : spacing / 2;
    }
}
