/*
 * Binds SetServiceListActivity's views. The constructor looks up each required view by id in
 * source, casts it to its field type and assigns it to the activity. Clicks on both the back image
 * and the complete button are routed through debouncing listeners to onViewClicked. unbind clears
 * those fields and listeners, and may run only once per binding.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.rv.CustomRecyclerView;

public class SetServiceListActivity_ViewBinding implements Unbinder {
    public SetServiceListActivity target;

    public View ivImageView;

    public View tvCompleteView;

    @UiThread
    public SetServiceListActivity_ViewBinding(final SetServiceListActivity target, View source) {
        this.target = target;

        View view;
        // The back image is both a field and a click target, so it is also kept in ivImageView for
        // unbind to detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        // Clicks pass through ButterKnife's DebouncingOnClickListener, which suppresses rapid
        // repeat clicks, before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", CustomRecyclerView.class);
        target.flRootView = Utils.findRequiredViewAsType(source, R.id.fl_root_view, "field 'flRootView'", FrameLayout.class);
        target.nslScroll = Utils.findRequiredViewAsType(source, R.id.nsl_scroll, "field 'nslScroll'", NestedScrollView.class);
        // tv_complete has no field in the activity, only a click handler, so this binding is the
        // only place that holds the view.
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
        tvCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetServiceListActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.rvService = null;
        target.flRootView = null;
        target.nslScroll = null;

        // Both click listeners are removed, so these views stop calling into the activity after
        // its fields are cleared.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        tvCompleteView.setOnClickListener(null);
        tvCompleteView = null;
    }
}
