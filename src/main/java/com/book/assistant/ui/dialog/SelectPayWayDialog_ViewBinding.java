/*
 * Binds the pay way dialog's five view fields from its inflated layout and clears them again. The
 * constructor looks up each id as a required view of the named type and stores it on the target.
 * unbind forgets the target first and then nulls every field, so it can run once per binding.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class SelectPayWayDialog_ViewBinding implements Unbinder {
  public SelectPayWayDialog target;

  @UiThread
  public SelectPayWayDialog_ViewBinding(SelectPayWayDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvServiceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_service_type_name, "field 'tvServiceTypeName'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.rvPayWay = Utils.findRequiredViewAsType(source, R.id.rv_pay_way, "field 'rvPayWay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayWayDialog target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvConfirm = null;
    target.tvServiceTypeName = null;
    target.tvPayAmount = null;
    target.rvPayWay = null;
  }
}
