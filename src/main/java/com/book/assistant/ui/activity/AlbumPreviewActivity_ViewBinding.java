/*
 * Binds the title, pager and thumbnail list into AlbumPreviewActivity's fields and routes
 * left_back clicks to its onViewClicked. unbind nulls those fields and detaches the click
 * listener, throwing IllegalStateException if it is called a second time.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.PreviewViewPager;

public class AlbumPreviewActivity_ViewBinding implements Unbinder {
  public AlbumPreviewActivity target;

  public View leftBackView;

  @UiThread
  public AlbumPreviewActivity_ViewBinding(AlbumPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mPictureTitle = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'mPictureTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PreviewViewPager.class);
    target.rvAblumScroll = Utils.findRequiredViewAsType(source, R.id.rv_ablum_scroll, "field 'rvAblumScroll'", RecyclerView.class);
    // left_back has no field on the activity; leftBackView is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
    leftBackView = view;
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
    AlbumPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPictureTitle = null;
    target.mViewPager = null;
    target.rvAblumScroll = null;

    // Removing the listener drops the anonymous object that captured the activity.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
