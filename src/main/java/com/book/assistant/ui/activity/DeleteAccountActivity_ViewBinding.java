/*
 * Binds DeleteAccountActivity's title bar, back arrow and check icon to its fields. It routes
 * clicks on three views, the back arrow, the check icon and the confirm button, to the activity's
 * onViewClicked. Each clickable view is kept here so unbind can detach its listener, and unbind
 * may be called only once.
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

public class DeleteAccountActivity_ViewBinding implements Unbinder {
    public DeleteAccountActivity target;

    /**
     * Kept only to clear listeners in unbind; tvConfirmDeleteView has no activity field, since the
     * activity uses that view only through its click.
     */
    public View ivImageView;
    public View ivCheckView;
    public View tvConfirmDeleteView;

    @UiThread
    public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        // The listener holds the constructor's target parameter, so clicks would still reach the
        // activity after this.target is nulled unless unbind removes it. The debouncing listener
        // drops a second tap that arrives before it is re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
        target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        ivCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Lookup only, with no cast: the confirm button is needed solely as a click source, so any
        // view class with this id is accepted.
        view = Utils.findRequiredView(source, R.id.tv_confirm_delete, "method 'onViewClicked'");
        tvConfirmDeleteView = view;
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
        DeleteAccountActivity target = this.target;
        // A second unbind fails here rather than on the nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.btnRight = null;
        target.ivCheck = null;

        // Detaching the listeners releases the captured activity; nulling the fields then lets the
        // views go.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        ivCheckView.setOnClickListener(null);
        ivCheckView = null;
        tvConfirmDeleteView.setOnClickListener(null);
        tvConfirmDeleteView = null;
    }
}
