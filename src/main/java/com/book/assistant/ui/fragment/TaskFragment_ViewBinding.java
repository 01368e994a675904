/*
 * Connects TaskFragment's history and publish labels and its list to views in the layout, and
 * routes label clicks to onViewClicked. The constructor finds each required view by id and stores
 * it in the fragment field. It sets a debouncing click listener on the two labels and keeps those
 * views so unbind can remove the listeners. unbind nulls the fragment fields and may run only
 * once.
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

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  public TaskFragment target;

  public View taskHistoryView;

  public View publishView;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_task_history, "field 'tvTaskHistory' and method 'onViewClicked'");
    target.tvTaskHistory = Utils.castView(view, R.id.tv_task_history, "field 'tvTaskHistory'", TextView.class);
    taskHistoryView = view;
    // Debounced clicks forward to onViewClicked, which chooses the screen by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    publishView = view;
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
    TaskFragment target = this.target;
    // A second unbind throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskHistory = null;
    target.mRecyclerView = null;
    target.tvPublish = null;

    taskHistoryView.setOnClickListener(null);
    taskHistoryView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
