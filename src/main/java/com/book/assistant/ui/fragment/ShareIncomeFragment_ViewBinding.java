/*
 * Connects ShareIncomeFragment's three filter labels and its list to views in the inflated layout,
 * and routes clicks on the labels to onViewClicked. The constructor looks up each required view by
 * id, casts it into the matching fragment field and installs a debouncing click listener. It keeps
 * the three label views so that unbind can detach those listeners. unbind clears the fragment's
 * view fields and the listeners, and may run only once.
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

public class ShareIncomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  public ShareIncomeFragment target;

  public View serviceTypeView;

  public View yearView;

  public View monthView;

  /**
   * Fails through Utils if a required view is missing or has the wrong type, naming the field in
   * the message.
   */
  @UiThread
  public ShareIncomeFragment_ViewBinding(final ShareIncomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType' and method 'onViewClicked'");
    target.tvServiceType = Utils.castView(view, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    serviceTypeView = view;
    // Debounced clicks forward to onViewClicked, which picks the popup by view id.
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
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareIncomeFragment target = this.target;
    // A second call throws instead of unbinding again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceType = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.mRecyclerView = null;

    serviceTypeView.setOnClickListener(null);
    serviceTypeView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    monthView.setOnClickListener(null);
    monthView = null;
  }
}
