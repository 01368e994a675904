/*
 * Fixed-width (280 dp) tips dialog tied to one order. Callers set the optional title and content
 * text, the cancel label, the order and a listener. Either button dismisses the dialog and then
 * reports to the listener, and confirm also passes the stored order. showTitle and showContent
 * make their view visible as they set its text.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.book.assistant.R;
import com.book.assistant.bean.base.OrderInfoBean;

import app.dialog.BaseActivityDialog;

import app.support.ScreenUtils;

import listener.OrderTipsListener;
import listener.ViewClickListener;

public class OrderTipsDialog extends BaseActivityDialog {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.cancel)
    public Button mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;

    public OrderTipsListener listener;
    public OrderInfoBean orderInfo;


    public OrderTipsDialog(@NonNull Activity activity) {
        super(activity);
    }

    public void setListener(OrderTipsListener mListener) {
        listener = mListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_tips;
    }

    @Override
    public void initView() {
        // Any click not on confirm counts as cancel; with no listener, neither button dismisses
        // the dialog.
        ViewClickListener viewClickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    if (v.getId() == R.id.confirm) {
                        // The dialog is dismissed before the callback runs.
                        dismiss();
                        // orderInfo is null unless setOrderInfo was called first.
                        listener.onConfirm(orderInfo);
                    } else {
                        dismiss();
                        listener.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(viewClickListener);
        mConfirm.setOnClickListener(viewClickListener);

        setWidth(ScreenUtils.dp2px(280.0F));
    }


    /**
     * Returns the view so callers can style it further.
     */
    public TextView showContent(CharSequence content) {
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
        return mTvContent;
    }

    public void setCancelText(CharSequence content) {
        mCancel.setText(content);
    }

    public TextView showTitle(CharSequence content) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(content);
        return mTvTitle;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }
}
