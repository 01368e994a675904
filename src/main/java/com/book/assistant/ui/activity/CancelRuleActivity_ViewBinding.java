/*
 * Connects CancelRuleActivity's title bar and rule list to their views, and later disconnects
 * them. The constructor finds each view by id in source, type-checks it into the activity's field,
 * and gives the back arrow a listener that forwards to onViewClicked. unbind reverses this and may
 * run only once.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class CancelRuleActivity_ViewBinding implements Unbinder {
  public CancelRuleActivity target;

  /**
   * Kept only so unbind can remove the back arrow's listener later.
   */
  public View ivImageView;

  @UiThread
  public CancelRuleActivity_ViewBinding(final CancelRuleActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field and method in the exception thrown when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.rvRule = Utils.findRequiredViewAsType(source, R.id.rv_rule, "field 'rvRule'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelRuleActivity target = this.target;
    // The target field doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.rvRule = null;

    // Removing the listener drops the activity reference captured by the anonymous listener.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
  }
}
