/*
 * Assigns the five views of a MainDialog's layout to its fields when constructed and nulls them on
 * unbind, with the target reference doubling as the already-unbound marker.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class MainDialog_ViewBinding implements Unbinder {
    public MainDialog target;

    @UiThread
    public MainDialog_ViewBinding(MainDialog target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        // mCancel is declared as a plain View, so it is found without a type check and any view
        // type with this id is accepted.
        target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the fields are cleared; the click listeners that initView put on mCancel and
        // mConfirm stay on those views.
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvTip = null;
        target.mCancel = null;
        target.mConfirm = null;
    }
}
