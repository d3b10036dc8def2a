/*
 * Item offsets come from fixed pixel values given at construction.
 */
package com;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of list and grid cells: every cell gets left and right, the first row (the first
 * spanCount positions) gets top, and every cell gets bottom below it.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public GridSpacingDecoration(int spanCount, int left, int top, int right, int bottom) {
        this.spanCount = spanCount;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition gives -1 for a view being removed, so such a view gets no top.
        // Example: with spanCount 3, positions 0, 1 and 2 get top and position 3 gets 0; with
        // spanCount 1, only the first list item gets top.
        outRect.set(left, position >= 0 && position < spanCount ? top : 0, right, bottom);
    }
}
