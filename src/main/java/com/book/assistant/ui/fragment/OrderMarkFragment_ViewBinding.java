/*
 * Finds the list view in the inflated layout and stores it in the fragment's mRecyclerView; unbind
 * clears that field again.
 */
package com.book.assistant.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class OrderMarkFragment_ViewBinding implements Unbinder {
  public OrderMarkFragment fragment;

  @UiThread
  public OrderMarkFragment_ViewBinding(OrderMarkFragment fragment, View source) {
    this.fragment = fragment;
    // Throws if rv_list is missing or is not a PullLoadMoreRecyclerView.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMarkFragment fragment = this.fragment;
    // A second unbind is rejected.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mRecyclerView = null;
  }
}
