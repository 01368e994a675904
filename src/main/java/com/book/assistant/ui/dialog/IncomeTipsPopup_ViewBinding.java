/*
 * Fills the popup's three income text views from tv_income1, tv_income2 and tv_income3 when
 * constructed, and nulls them on unbind. The target reference is cleared first, so a second unbind
 * throws instead of repeating the work.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class IncomeTipsPopup_ViewBinding implements Unbinder {
    public IncomeTipsPopup target;

    @UiThread
    public IncomeTipsPopup_ViewBinding(IncomeTipsPopup target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view is not a TextView, and a failure
        // leaves the fields after it unset.
        target.tvIncome1 = Utils.findRequiredViewAsType(source, R.id.tv_income1, "field 'tvIncome1'", TextView.class);
        target.tvIncome2 = Utils.findRequiredViewAsType(source, R.id.tv_income2, "field 'tvIncome2'", TextView.class);
        target.tvIncome3 = Utils.findRequiredViewAsType(source, R.id.tv_income3, "field 'tvIncome3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IncomeTipsPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvIncome1 = null;
        target.tvIncome2 = null;
        target.tvIncome3 = null;
    }
}
