/*
 * Binds ServiceTypeActivity's back image, title and list views by id, and forwards clicks on the
 * back image to onViewClicked through a debouncing listener. unbind reverses this exactly once: it
 * clears the three fields and the listener, and a second call throws IllegalStateException.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ServiceTypeActivity_ViewBinding implements Unbinder {
    public ServiceTypeActivity target;

    public View ivImageView;

    @UiThread
    public ServiceTypeActivity_ViewBinding(final ServiceTypeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        // Kept so unbind can detach the click listener later.
        ivImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The findRequired lookups fail when an id is absent or has another view type, so all
        // three views must exist in the layout.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.rvHomeUser = Utils.findRequiredViewAsType(source, R.id.rv_home_user, "field 'rvHomeUser'", PullLoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.rvHomeUser = null;

        // Detaching the listener stops later clicks from reaching the activity once its fields are
        // cleared.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
    }
}
