/*
 * A ViewPager whose swiping can be switched off and which catches IllegalArgumentException from
 * the base touch handling instead of letting it propagate. It tracks whether the finger has moved
 * horizontally by at least the touch slop since the last down event; that flag is returned only
 * when the base intercept call throws.
 */
package com.book.assistant.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class PreviewViewPager extends ViewPager {

    public boolean isDragging;
    public int touchSlop;
    public float downX;
    public boolean pagingEnabled = true;

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // E.g. with a slop of 16, a move from x 100 to 84 counts as a drag and one to
                    // 85 does not.
                    isDragging = Math.abs(downX - ev.getX()) >= touchSlop;
                    break;
                case MotionEvent.ACTION_UP:
                    isDragging = false;
                    break;
                default:
                    break;
            }
            // Tracking above runs even when paging is off, but interception is then always refused
            // so children get the gesture.
            if (pagingEnabled) {
                return super.onInterceptTouchEvent(ev);
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // When paging is off the base handler is skipped and the event is reported as
            // unhandled.
            return pagingEnabled && super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setPagerEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
