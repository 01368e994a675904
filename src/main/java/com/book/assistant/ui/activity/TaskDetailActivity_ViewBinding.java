/*
 * Connects TaskDetailActivity to its layout. It looks up each required view by id, assigns it to
 * the matching public field, and routes clicks on the back image, the right button, the cancel
 * text and the confirm text to onViewClicked. The four clickable views are also kept in fields, so
 * unbind can detach their listeners and clear the activity's view fields.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TaskDetailActivity_ViewBinding implements Unbinder {

    /**
     * The activity that receives the views; unbind sets it to null, and a null value is how a
     * second unbind is detected.
     */
    public TaskDetailActivity target;

    /**
     * These are kept only so unbind can remove their click listeners; tv_confirm has no field in
     * the activity, so tvConfirmView is the only reference to that view.
     */
    public View ivImageView;
    public View btnRightView;
    public View tvCancelOrderView;
    public View tvConfirmView;

    /**
     * Runs on the UI thread. A missing id makes findRequiredView throw with the field or method
     * named in the message, so the layout and these bindings have to stay in step.
     */
    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        // castView checks that the found view has the expected type, and fails with the field name
        // in the message if it does not.
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.rivServiceType = Utils.findRequiredViewAsType(source, R.id.riv_service_type, "field 'rivServiceType'", RoundedImageView.class);
        target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tvMoneyUnit'", TextView.class);
        target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
        target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
        target.tvServiceRemark = Utils.findRequiredViewAsType(source, R.id.tv_service_remark, "field 'tvServiceRemark'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
        target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
        tvCancelOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.rvUserRush = Utils.findRequiredViewAsType(source, R.id.rv_user_rush, "field 'rvUserRush'", RecyclerView.class);
        // Bound for its click only; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDetailActivity taskDetailActivityTemp = this.target;
        // A null target means the bindings were already cleared, so a second call throws.
        if (taskDetailActivityTemp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the binding holds no reference to the activity from this point.
        this.target = null;


        taskDetailActivityTemp.mIvImage = null;
        taskDetailActivityTemp.mTxtTitle = null;
        taskDetailActivityTemp.btnRight = null;
        taskDetailActivityTemp.rivServiceType = null;
        taskDetailActivityTemp.tvServiceType = null;
        taskDetailActivityTemp.tvPrice = null;
        taskDetailActivityTemp.tvMoneyUnit = null;
        taskDetailActivityTemp.tvServiceAddress = null;
        taskDetailActivityTemp.tvServiceTime = null;
        taskDetailActivityTemp.tvServiceRemark = null;
        taskDetailActivityTemp.tvOrderTime = null;
        taskDetailActivityTemp.tvCancelOrder = null;
        taskDetailActivityTemp.rvUserRush = null;

        // The listeners are removed so these views stop calling back into the activity.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        tvCancelOrderView.setOnClickListener(null);
        tvCancelOrderView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
