/*
 * Generated ButterKnife binding for BindWithdrawActivity. The constructor fills its five view
 * fields and sends clicks on the confirm button and the back icon to onViewClicked through
 * debounced listeners; unbind clears the fields and the listeners. Required lookups throw when an
 * id is missing from the layout or has the wrong type.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class BindWithdrawActivity_ViewBinding implements Unbinder {
    public BindWithdrawActivity target;

    /**
     * Kept so unbind can detach the listeners from these two views.
     */
    public View confirmView;
    public View backView;

    @UiThread
    public BindWithdrawActivity_ViewBinding(BindWithdrawActivity target, View source) {
        this.target = target;

        View view;
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_bind_confirm, "field 'mBtConfirm' and method 'onViewClicked'");
        target.mBtConfirm = Utils.castView(view, R.id.bt_bind_confirm, "field 'mBtConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // Looked up only to attach the click listener; the back icon has no field on the activity.
        view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindWithdrawActivity targetView = target;
        // A second unbind throws because target is already null.
        if (targetView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        targetView.mTxtTitle = null;
        targetView.etAccount = null;
        targetView.etName = null;
        targetView.etCardId = null;
        targetView.mBtConfirm = null;

        // Removing the listeners drops the callbacks' references to the former target.
        confirmView.setOnClickListener(null);
        confirmView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
