/*
 * Fills VerifyStatusActivity's view fields from its layout. Clicks on iv_image and tv_action both
 * go to onViewClicked through debouncing listeners. btn_right is looked up and type-checked like
 * the other fields, but gets no listener here. unbind nulls every field, detaches the two
 * listeners and clears target, and throws if called again.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class VerifyStatusActivity_ViewBinding implements Unbinder {
  public VerifyStatusActivity target;

  public View ivImageView;

  /**
   * Stored so unbind can remove the action view's listener after target.tvAction is nulled.
   */
  public View tvActionView;

  @UiThread
  public VerifyStatusActivity_ViewBinding(final VerifyStatusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // btnRight is only bound as a field; the activity's click handler has no case for it.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.ivVerifyStatus = Utils.findRequiredViewAsType(source, R.id.iv_verify_status, "field 'ivVerifyStatus'", ImageView.class);
    target.tvVerifyStatus = Utils.findRequiredViewAsType(source, R.id.tv_verify_status, "field 'tvVerifyStatus'", TextView.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    // The action view serves as both a field and a click source, so it is fetched untyped first
    // and then cast with a type check.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field writes is what makes a repeated unbind throw.
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.ivVerifyStatus = null;
    target.tvVerifyStatus = null;
    target.tvFailReason = null;
    target.tvAction = null;

    // Detaching both listeners drops their references to the activity.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
  }
}
