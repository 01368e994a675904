/*
 * Generated ButterKnife binding for SearchServerActivity. The constructor looks up each required
 * view in the source view, assigns it to the activity's fields, and sends clicks on the back icon,
 * search and delete-all views to onViewClicked through debouncing listeners. unbind reverses this
 * by clearing the fields and listeners.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.ClearEditText;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class SearchServerActivity_ViewBinding implements Unbinder {
  public SearchServerActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  public View viewImage;

  public View viewSearch;

  public View viewDeleteAll;

  @UiThread
  public SearchServerActivity_ViewBinding(final SearchServerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names when the layout has no view
    // with this id, so any layout change must keep every id used here.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    viewImage = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.rvHomeUser = Utils.findRequiredViewAsType(source, R.id.rv_home_user, "field 'rvHomeUser'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "method 'onViewClicked'");
    viewDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchServerActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.etSearch = null;
    target.llHistory = null;
    target.rvSearchHistory = null;
    target.rvHomeUser = null;

    // Detaching the listeners drops the references they hold to the activity, so the views no
    // longer keep it alive.
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
  }
}
