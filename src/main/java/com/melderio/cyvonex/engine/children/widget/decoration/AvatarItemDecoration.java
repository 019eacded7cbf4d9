/*
 * Gives each avatar cell left, right and bottom space from its column alone, and never a top
 * space.
 */
package com.melderio.cyvonex.engine.children.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Grid spacing of the avatar list: edge space on the outer columns, column spacing between them, edge space under each row. */
public class AvatarItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int edge;
    private final int spacing;

    public AvatarItemDecoration(int spanCount, int edge, int spacing) {
        this.spanCount = spanCount;
        this.edge = edge;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Column is the position mod spanCount, so spanCount must be nonzero. With spanCount 3,
        // edge 16 and spacing 8, column 0 gets left 16 and right 4, column 1 gets 4 and 4, and
        // column 2 gets 4 and 16.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        outRect.left = column == 0 ? edge : spacing / 2;
        outRect.right = column == spanCount - 1 ? edge : spacing / 2;
        outRect.bottom = edge;
    }
}
