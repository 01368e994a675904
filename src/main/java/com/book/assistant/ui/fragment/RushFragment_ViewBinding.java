/*
 * Binds RushFragment's history link and recycler view from the given source view, failing if
 * either is missing or of the wrong type. History taps are forwarded to onViewClicked through a
 * debouncing listener. unbind clears both fields and the listener, and throws if called twice.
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

public class RushFragment_ViewBinding implements Unbinder {
  private RushFragment target;

  private View viewTvRushHistory;

  @UiThread
  public RushFragment_ViewBinding(final RushFragment fragment, View source) {
    this.target = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_rush_history, "field 'tvRushHistory' and method 'onViewClicked'");
    fragment.tvRushHistory = Utils.castView(view, R.id.tv_rush_history, "field 'tvRushHistory'", TextView.class);
    viewTvRushHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The list gets no click listener here; row clicks go through the adapter set in
    // initRecyclerView.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RushFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRushHistory = null;
    target.mRecyclerView = null;

    // Detaching the listener stops the retained view from calling into the fragment after
    // unbinding.
    viewTvRushHistory.setOnClickListener(null);
    viewTvRushHistory = null;
  }
}
