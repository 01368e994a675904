/*
 * Gives every RecyclerView item the same pixel inset on all four sides, so neighbouring items end
 * up 2 × space apart; for example, space = 10 gives 20px gaps between items and 10px at the outer
 * edges.
 */
package com.book.assistant.ui.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

    }
}
