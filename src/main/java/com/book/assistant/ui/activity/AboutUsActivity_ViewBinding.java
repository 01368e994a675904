/*
 * Connects AboutUsActivity's fields and click handler to views inside a source view. Each required
 * view is looked up by id and cast to its field type. The two clickable views get debouncing
 * listeners that forward to onViewClicked. Those views are kept in fields so unbind can detach
 * their listeners. unbind nulls the target's fields and can run only once.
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

public class AboutUsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public AboutUsActivity target;

    /**
     * Held only so unbind can remove these listeners again.
     */
    public View view2131296744;
    public View view2131296637;

    @UiThread
    public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the view is
        // missing, so a layout without one of these ids fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        view2131296744 = view;
        // The debouncing listener ignores rapid repeat clicks before handing the click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_version, "method 'onViewClicked'");
        view2131296637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsActivity target = this.target;
        // A second call throws because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.btnRight = null;
        target.tvAppVersion = null;

        // Listeners are cleared before the references are dropped, so the views no longer point
        // back into the activity through the anonymous listeners.
        view2131296744.setOnClickListener(null);
        view2131296744 = null;
        view2131296637.setOnClickListener(null);
        view2131296637 = null;
    }
}
