/*
 * Binds CustomerAddTimeDialog's eight view fields to the views with matching ids inside a given
 * root view, and clears them on unbind. The constructor looks up each id with
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type, so the dialog's
 * layout must contain all eight. unbind can succeed only once: it nulls its target reference, so a
 * second call throws IllegalStateException.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class CustomerAddTimeDialog_ViewBinding implements Unbinder {
  public CustomerAddTimeDialog target;

  @UiThread
  public CustomerAddTimeDialog_ViewBinding(CustomerAddTimeDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    target.tvServiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_service_amount, "field 'tvServiceAmount'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvFeeTips = Utils.findRequiredViewAsType(source, R.id.tv_fee_tips, "field 'tvFeeTips'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPrePrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'tvPrePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAddTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail, rather than quietly nulling
    // fields that may belong to a rebound dialog.
    this.target = null;

    target.ivClose = null;
    target.tvConfirm = null;
    target.ivReduce = null;
    target.tvServiceAmount = null;
    target.ivAdd = null;
    target.tvFeeTips = null;
    target.tvTotalPrice = null;
    target.tvPrePrice = null;
  }
}
