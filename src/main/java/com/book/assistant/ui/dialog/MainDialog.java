/*
 * A confirm-or-cancel dialog built on popup_dialog, with a title, content text, tip text and two
 * buttons. initView wires both buttons to one handler that dismisses the dialog and then tells the
 * optional ConfirmListener which button was pressed. showTitle and showContent reveal and fill
 * their text views, and all five view fields must be bound before initView or any setter runs.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseActivityDialog;
import app.support.ScreenUtils;
import butterknife.BindView;

import com.book.assistant.R;

import listener.ConfirmListener;
import listener.ViewClickListener;

public class MainDialog extends BaseActivityDialog {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.cancel)
    public View mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;

    public ConfirmListener listener;

    public MainDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_dialog;
    }

    @Override
    public void initView() {
        ViewClickListener viewClickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                MainDialog.this.dismiss();
                // Pressing confirm calls onConfirm with 0. The only other view registered is
                // mCancel, so every other tap means cancel, and with no listener set the dialog
                // still closes.
                if (listener != null) {
                    if (view.getId() == R.id.confirm) {
                        listener.onConfirm(0);
                    } else {
                        listener.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(viewClickListener);
        mConfirm.setOnClickListener(viewClickListener);
        // The width comes from passing 280 through ScreenUtils.dp2px.
        setWidth(ScreenUtils.dp2px(280.0F));
    }

    public TextView showContent(CharSequence content) {
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
        // Returns the same text view, so a caller can restyle it after it is made visible.
        return mTvContent;
    }

    public void setConfirmText(CharSequence text) {
        mConfirm.setText(text);
    }

    public TextView showTitle(CharSequence title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        return mTvTitle;
    }
}
