/*
 * Stores the popup's tv_error_tips TextView in its tvErrorTips field when constructed, and nulls
 * that field on unbind. A second unbind throws because the first one clears the stored target.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class ErrorTipsPopup_ViewBinding implements Unbinder {
    public ErrorTipsPopup target;

    @UiThread
    public ErrorTipsPopup_ViewBinding(ErrorTipsPopup target, View source) {
        this.target = target;

        // Throws if the layout lacks tv_error_tips or that view is not a TextView.
        target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tvErrorTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorTipsPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvErrorTips = null;
    }
}
