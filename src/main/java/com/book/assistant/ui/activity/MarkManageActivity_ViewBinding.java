/*
 * Connects MarkManageActivity to its layout and later releases those links. The constructor looks
 * up each required view by id under the given root and stores it in the activity's public fields.
 * The iv_image view also gets a debounced click listener that forwards to onViewClicked. That view
 * is kept in viewIvImage so unbind can remove the listener.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;

public class MarkManageActivity_ViewBinding implements Unbinder {
    public MarkManageActivity target;

    public View viewIvImage;

    @UiThread
    public MarkManageActivity_ViewBinding(final MarkManageActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error Butter Knife raises when the id is
        // missing from the layout; a missing required view fails here instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        // Kept separately so unbind can detach the listener after the activity's field has been
        // nulled.
        viewIvImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.vpMark = Utils.findRequiredViewAsType(source, R.id.vp_mark, "field 'vpMark'", ViewPagerFixed.class);
        target.flTabLayout = Utils.findRequiredViewAsType(source, R.id.fl_tab_layout, "field 'flTabLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarkManageActivity target = this.target;
        // unbind works once per binding; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.btnRight = null;
        target.tablayout = null;
        target.vpMark = null;
        target.flTabLayout = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
    }
}
