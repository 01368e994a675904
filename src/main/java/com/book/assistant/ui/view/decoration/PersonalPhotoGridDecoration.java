/*
 * Adds horizontal spacing around RecyclerView items: the item at adapter position 0 gets a 16dp
 * left inset, and every item gets an 8dp right inset. Both values are converted to pixels once,
 * when the class loads.
 */
package com.book.assistant.ui.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ScreenUtils;

public class PersonalPhotoGridDecoration extends RecyclerView.ItemDecoration {
    public static final int firstItemLeftOffset = ScreenUtils.dp2px(16.0F);
    public static final int itemRightOffset = ScreenUtils.dp2px(8.0F);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that has no
        // adapter position, so such a view gets no left inset but still gets the right one.
        int itemPosition = parent.getChildAdapterPosition(view);//当前item的位置
        if (itemPosition == 0) {
            outRect.left = firstItemLeftOffset;
        }
        outRect.right = itemRightOffset;
    }
}
