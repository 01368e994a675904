/*
 * Binds the back image, title text and web view of a UserAgreementActivity from a source view into
 * its fields. The image gets a debounced click listener that calls the activity's onViewClicked.
 * unbind must run once: it drops the activity reference, nulls the three fields and removes the
 * listener, and a second call throws IllegalStateException.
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
import com.book.assistant.ui.view.LollipopFixedWebView;

public class UserAgreementActivity_ViewBinding implements Unbinder {
    public UserAgreementActivity target;

    /**
     * Kept so unbind can remove the listener even after the activity's own field is nulled.
     */
    public View viewIvImage;

    @UiThread
    public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        viewIvImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is not forwarded, because the activity's handler here takes
                // no arguments.
                target.onViewClicked();
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        // Throws if the layout has no webView id or that view is not a LollipopFixedWebView; the
        // text names the field in the error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", LollipopFixedWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.mWebView = null;

        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
    }
}
