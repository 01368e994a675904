/*
 * Binds FansActivity's toolbar, back image, title and pull-to-refresh list from a root view, and
 * routes taps on iv_image to onViewClicked(). unbind() releases these bindings once; a second call
 * throws IllegalStateException.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FansActivity_ViewBinding implements Unbinder {
  public FansActivity target;

  /**
   * Kept only so that unbind() can detach the iv_image click listener.
   */
  public View ivImageView;

  @UiThread
  public FansActivity_ViewBinding(FansActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked() takes no arguments, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mPlmRecycler = null;

    // The listener captures the constructor's target, so removing it drops the view's last
    // reference to the activity.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
  }
}
