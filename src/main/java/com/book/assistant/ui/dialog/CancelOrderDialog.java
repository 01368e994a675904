/*
 * Implements a centered two-button confirmation dialog, 280 dp wide. initView routes both buttons
 * to one handler. That handler always dismisses the dialog first and then reports confirm or
 * cancel to the ConfirmListener. showContent reveals and fills the message line.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.book.assistant.R;

import listener.ConfirmListener;
import listener.ViewClickListener;

import app.dialog.BaseActivityDialog;

import app.support.ScreenUtils;

public class CancelOrderDialog extends BaseActivityDialog{

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.cancel)
    public Button mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;
    public ConfirmListener listener;

    public CancelOrderDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The dismissal runs before the null check, so either button closes the dialog
                // even when no listener is set.
                CancelOrderDialog.this.dismiss();
                if (listener == null) return;
                    // Any click other than confirm counts as cancel; only the cancel button
                    // reaches this branch.
                    if (view.getId() == R.id.confirm) {
                        listener.onConfirm(0);
                    } else {
                        listener.cancel();
                    }
            }
        };
        mCancel.setOnClickListener(clickListener);
        mConfirm.setOnClickListener(clickListener);
        // The width is converted from dp to pixels for the current screen density.
        setWidth(ScreenUtils.dp2px(280.0F));
    }

    public TextView showContent(CharSequence msg) {
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(msg);
        // Returns the message view so callers can style it further.
        return mTvContent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel_order;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
