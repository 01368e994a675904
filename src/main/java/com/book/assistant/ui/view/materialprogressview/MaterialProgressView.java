/*
 * Shows a CircularProgressDrawable as its image and starts or stops it whenever visibility or
 * attachment changes, through updateSpinning. The drawable is stopped again when the view leaves
 * the window.
 */
package com.book.assistant.ui.view.materialprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Material circular spinner, turning while the view is visible.
 */
public class MaterialProgressView extends ImageView {
    public CircularProgressDrawable drawable;

    public MaterialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = new CircularProgressDrawable(context);
        drawable.setStyle(CircularProgressDrawable.DEFAULT);
        setImageDrawable(drawable);
    }

    public void setColorSchemeColors(int... colors) {
        drawable.setColorSchemeColors(colors);
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        // Called for visibility changes of this view and of its ancestors, so hiding a parent
        // stops the spinner too.
        super.onVisibilityChanged(changedView, visibility);
        updateSpinning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSpinning();
    }

    @Override
    protected void onDetachedFromWindow() {
        drawable.stop();
        super.onDetachedFromWindow();
    }

    public void updateSpinning() {
        // While the super constructor runs, drawable is not assigned yet, so a callback arriving
        // then must return here.
        if (drawable == null) {
            return;
        }
        // isShown is true only when this view and every ancestor are visible and attached to a
        // window.
        if (isShown()) {
            drawable.start();
        } else {
            drawable.stop();
        }
    }
}
