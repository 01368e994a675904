/*
 * Connects OrderFragment's three view fields to views found by id in the given root.
 * Utils.findRequiredViewAsType fails when a view is missing or of another type. unbind clears the
 * fields again and may run only once per binding.
 */
package com.book.assistant.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  public OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.tvOnlyOrder = Utils.findRequiredViewAsType(source, R.id.tv_only_order, "field 'tvOnlyOrder'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOnlyOrder = null;
    target.tablayout = null;
    target.vpOrder = null;
  }
}
