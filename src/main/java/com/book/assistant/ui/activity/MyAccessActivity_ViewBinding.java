/*
 * Connects MyAccessActivity to its layout and releases it again. The constructor stores the
 * toolbar, icon, title and pull-to-load list in the activity's public fields. It also attaches a
 * debounced click listener on the icon that calls onViewClicked. The icon is kept in this class,
 * so unbind can remove its listener after clearing those fields.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MyAccessActivity_ViewBinding implements Unbinder {
    public MyAccessActivity target;

    public View viewIvImage;

    @UiThread
    public MyAccessActivity_ViewBinding(final MyAccessActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The description string only feeds the error raised if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        viewIvImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's handler takes no arguments, so the clicked view is dropped.
                target.onViewClicked();
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAccessActivity target = this.target;
        // Clearing is allowed once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mIvImage = null;
        target.mTxtTitle = null;
        target.mPlmRecycler = null;

        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
    }
}
