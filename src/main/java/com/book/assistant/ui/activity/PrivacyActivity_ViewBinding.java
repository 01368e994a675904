/*
 * Binds PrivacyActivity's four layout views to its fields and routes clicks on the back image to
 * onViewClicked. unbind clears those fields and removes the listener.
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
import com.book.assistant.ui.view.SingleSelectView;

public class PrivacyActivity_ViewBinding implements Unbinder {
  public PrivacyActivity target;

  public View ivImageView;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // Found once as a View, cast for the field, and kept in ivImageView so unbind can detach its
    // debouncing click listener. A missing id or wrong type throws IllegalStateException naming
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // btnRight is bound but gets no listener here.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.mPersonalSelect = Utils.findRequiredViewAsType(source, R.id.personal_select, "field 'mPersonalSelect'", SingleSelectView.class);
  }

  /**
   * Clears target first, so a second call throws. The listener is detached before the view is
   * dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.mPersonalSelect = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
  }
}
