/*
 * Shows a fixed-width confirm/cancel dialog and forwards the user's choice to a ConfirmListener.
 * initView wires both buttons to one click handler that first dismisses the dialog and then calls
 * the listener: onConfirm(0) for the confirm button and cancel() for the other.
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

/**
 * <pre>
 *     @desc  : 服务人员报名弹窗
 * </pre>
 */
public class ServerEnrollDialog extends BaseActivityDialog {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.cancel)
    public Button mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;

    public ConfirmListener listener;

    public ServerEnrollDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_rush_user;
    }

    @Override
    public void initView() {
        ViewClickListener listener = new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismissing happens before the listener check, so either button closes the dialog
                // even when no listener has been set.
                dismiss();
                if(ServerEnrollDialog.this.listener != null) {
                    if(view.getId() == R.id.confirm) {
                        ServerEnrollDialog.this.listener.onConfirm(0);
                    } else {
                        ServerEnrollDialog.this.listener.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(listener);
        mConfirm.setOnClickListener(listener);
        // The width is 280dp converted to pixels, so it keeps the same physical size across screen
        // densities; at density 2 that is 560 px.
        setWidth(ScreenUtils.dp2px(280.0F));
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
