/*
 * Connects OrderIncomeFragment's three filter labels and its list to views found by id in the
 * given root. Clicks on the labels are routed to onViewClicked through DebouncingOnClickListener,
 * which drops rapid repeated clicks. The clickable views are kept in fields so unbind can detach
 * their listeners. unbind clears the target's fields and listeners, and throws if called twice for
 * the same binding.
 */
package com.book.assistant.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class OrderIncomeFragment_ViewBinding implements Unbinder {
  public OrderIncomeFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  public View serviceTypeView;

  public View yearView;

  public View monthView;

  @UiThread
  public OrderIncomeFragment_ViewBinding(final OrderIncomeFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType' and method 'onViewClicked'");
    target.tvServiceType = Utils.castView(view, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    serviceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list gets no click handler, so it is bound by type alone.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderIncomeFragment target = this.target;
    // The target is dropped first, so a repeated call fails here before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceType = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.mRecyclerView = null;

    // Removing the listeners stops them from holding the cleared target through the views.
    serviceTypeView.setOnClickListener(null);
    serviceTypeView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    monthView.setOnClickListener(null);
    monthView = null;
  }
}
