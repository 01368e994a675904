/*
 * Generated ButterKnife binding created by BindPhoneActivity's ButterKnife.bind. The constructor
 * fills the activity's seven view fields from the layout and routes clicks on the back icon, the
 * send-code view and the confirm button to onViewClicked; unbind reverses all of it. Required
 * lookups throw when a view id is missing or has the wrong type, so a layout change fails at bind
 * time rather than later.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; null afterwards marks the binding as released.
     */
    public BindPhoneActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    public View imageViewView;
    public View sendSmsView;
    public View confirmView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        imageViewView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap does not fire two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
        target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
        sendSmsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.confirm, "field 'mBtConfirm' and method 'onViewClicked'");
        target.mBtConfirm = Utils.castView(view, R.id.confirm, "field 'mBtConfirm'", Button.class);
        confirmView = view;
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
        // A second unbind finds target null and throws instead of clearing everything twice.
        BindPhoneActivity targetView = target;
        if (targetView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        targetView.mIvImage = null;
        targetView.mTxtTitle = null;
        targetView.btnRight = null;
        targetView.mTvSendSms = null;
        targetView.mEtPhone = null;
        targetView.mEtVerifyCode = null;
        targetView.mBtConfirm = null;

        // Detaching the listeners means the views no longer reach the activity through the click
        // callbacks.
        imageViewView.setOnClickListener(null);
        imageViewView = null;
        sendSmsView.setOnClickListener(null);
        sendSmsView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
