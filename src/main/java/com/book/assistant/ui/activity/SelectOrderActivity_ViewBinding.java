/*
 * Binds SelectOrderActivity's views. It finds the close button and the order list inside the
 * source view, stores them in the activity's fields, and sends close clicks through a debouncing
 * listener to onViewClicked. unbind clears the fields and that listener. It may run only once; a
 * second call throws IllegalStateException.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class SelectOrderActivity_ViewBinding implements Unbinder {
  public SelectOrderActivity target;

  /**
   * Kept here so unbind can detach the click listener after the activity's field has been nulled.
   */
  public View ivCloseView;

  @UiThread
  public SelectOrderActivity_ViewBinding(final SelectOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvSelectOrder = Utils.findRequiredViewAsType(source, R.id.rv_select_order, "field 'rvSelectOrder'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rvSelectOrder = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
