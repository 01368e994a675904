/*
 * A popup inflated from popup_income_tips that shows three income amounts, each in its own text
 * view with a fixed label and a currency sign. The binding fills the views during construction, so
 * showIncome can be called at any point before unbind.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog.BasePopupWindow;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.assistant.R;

public class IncomeTipsPopup extends BasePopupWindow {
    public final Activity activity;


    @BindView(R.id.tv_income1)
    public TextView tvIncome1;

    @BindView(R.id.tv_income2)
    public TextView tvIncome2;

    @BindView(R.id.tv_income3)
    public TextView tvIncome3;


    public IncomeTipsPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_income_tips, null);
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    /**
     * For example, showIncome("12.50", "3", "0") puts "订单收益：￥12.50" in the first view. The text
     * views are not null-checked, so they must still be bound when this runs.
     */
    public void showIncome(String income1, String income2, String income3) {
        tvIncome1.setText("订单收益：￥" + income1);
        tvIncome2.setText("直接邀请收益：￥" + income2);
        tvIncome3.setText("队员邀请收益：￥" + income3);
    }

    @Override
    public void dismiss() {
        if (null != this.activity && !this.activity.isFinishing() && !this.activity.isDestroyed() && this.isShowing()) {
            super.dismiss();
        }
    }
}
