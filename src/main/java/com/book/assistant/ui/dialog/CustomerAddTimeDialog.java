/*
 * A bottom-anchored, full-width dialog where the customer chooses how many extra hours to add to
 * an order and sees the resulting charge. setOrderDetail reads the hourly price from the order and
 * calls updateViews. The reduce and add buttons change hours and call updateViews again, which
 * recomputes fee as hours times price and refreshes every label. Confirm passes the order, hours
 * and fee to the AddTimeCallback, and close calls its cancel. hours never goes below minHours,
 * because both the reduce handler and updateViews clamp it.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.book.assistant.R;
import com.book.assistant.bean.OrderDetailBean;

import app.dialog.BaseActivityDialog;

import app.support.ScreenUtils;

import listener.AddTimeCallback;
import listener.ViewClickListener;

public class CustomerAddTimeDialog extends BaseActivityDialog {

    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    @BindView(R.id.iv_reduce)
    public ImageView ivReduce;

    @BindView(R.id.tv_service_amount)
    public TextView tvServiceAmount;

    @BindView(R.id.iv_add)
    public ImageView ivAdd;

    @BindView(R.id.tv_fee_tips)
    public TextView tvFeeTips;

    @BindView(R.id.tv_total_price)
    public TextView tvTotalPrice;

    @BindView(R.id.tv_pre_price)
    public TextView tvPrePrice;

    public Activity activity;
    public AddTimeCallback listener;
    public OrderDetailBean orderDetail;
    /**
     * Lower bound for hours, enforced both in the reduce handler and in updateViews.
     */
    public int minHours = 1;
    public int hours = 1;
    /**
     * Hourly price; the 200 default applies until setOrderDetail replaces it with the order's
     * price.
     */
    public Float price = 200f;
    /**
     * Last computed charge, truncated to an int from hours times price; confirm sends this value,
     * so it is only current once updateViews has run.
     */
    public int fee = 200;

    public CustomerAddTimeDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public void initView() {
        setGravity(Gravity.BOTTOM);
        setWidth(ScreenUtils.getScreenWidth());
        setCanceledOnTouchOutside(true);

        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // With no callback set, close and confirm do nothing, and this handler never
                // dismisses the dialog itself.
                if (listener != null) {
                    if (v.getId() == R.id.iv_close) {
                        listener.cancel();
                    } else if (v.getId() == R.id.tv_confirm) {
                        listener.onConfirm(orderDetail, hours, fee);
                    }
                }
            }
        };

        ivClose.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);

        ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hours <= minHours) {
                    hours = minHours;
                } else {
                    hours--;
                }
                updateViews();
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit on hours here.
                hours++;
                updateViews();
            }
        });
    }

    public void setListener(AddTimeCallback listener) {
        this.listener = listener;
    }

    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
        // The price arrives as text; Float.valueOf throws NumberFormatException for non-numeric
        // text and NullPointerException for null. updateViews touches the bound views, so this
        // must not run before they are bound.
        price = Float.valueOf(orderDetail.getOrder_info().getPrice());
        updateViews();
    }

    public final void updateViews() {
        // Grays the reduce icon at the minimum, showing that another reduce tap will not lower the
        // count.
        if (hours <= minHours) {
            hours = minHours;
            ivReduce.setImageResource(R.mipmap.reduce_gray);
        } else {
            ivReduce.setImageResource(R.mipmap.reduce_enable);
        }
        tvServiceAmount.setText(String.valueOf(hours) + "小时");
        // Example: price 150.5 and hours 3 give fee (int) 451.5 = 451, while this per-hour label
        // shows 150 because the price is truncated separately.
        tvPrePrice.setText((int) (float) price + "/小时");
        fee = (int) (hours * price);
        tvFeeTips.setText("延时" + hours + "小时，收取加时费用" + fee + "元");
        tvTotalPrice.setText(String.valueOf(fee));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_customer_add_time;
    }
}
