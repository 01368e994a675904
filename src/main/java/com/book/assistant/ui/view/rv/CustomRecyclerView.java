package com.book.assistant.ui.view.rv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the service price list. Its screen stops it from taking over a drag that
 * starts on a row's price bar (requestDisallowInterceptTouchEvent).
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
