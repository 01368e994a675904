/*
 * Implements a general two-button dialog, 280 dp wide, whose text is filled in by its callers.
 * showTitle and showContent make the title and message lines visible with the given text. The
 * button setters relabel the buttons or hide cancel for a single-button prompt. Both buttons
 * dismiss the dialog and then report confirm or cancel to the ConfirmListener.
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

public class CommonDialog extends BaseActivityDialog {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.cancel)
    public Button mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;
    public ConfirmListener listener;

    public CommonDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The dismissal runs before the null check, so the dialog closes even when no
                // listener was set.
                CommonDialog.this.dismiss();
                if (listener == null) return;
                // Only confirm maps to onConfirm(0); every other click reports cancel.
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

    public TextView showTitle(CharSequence msg) {
        // Makes the title visible as well as setting it, and returns the view so callers can style
        // it.
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(msg);
        return mTvTitle;
    }
    
    public TextView showContent(CharSequence msg) {
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(msg);
        return mTvContent;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Like the other setters, this writes to a bound view, so it must run after binding has filled
     * mCancel.
     */
    public void setCancelText(CharSequence msg){
        mCancel.setText(msg);
    }

    public void setCancelVisible(boolean visible){
        // GONE, unlike INVISIBLE, leaves no space for the hidden button.
        mCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    public void setConfirmText(CharSequence msg){
        mConfirm.setText(msg);
    }
}
