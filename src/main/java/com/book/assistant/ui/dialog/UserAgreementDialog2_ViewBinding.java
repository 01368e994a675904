/*
 * Connects the three view fields of UserAgreementDialog2 to a source view and clears them again.
 * The constructor looks up each id with ButterKnife's required-view helpers, which fail when a
 * view is missing or has the wrong type. unbind nulls both the fields and its own target, so
 * calling it a second time throws IllegalStateException.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class UserAgreementDialog2_ViewBinding implements Unbinder {
  public UserAgreementDialog2 target;

  @UiThread
  public UserAgreementDialog2_ViewBinding(UserAgreementDialog2 target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mConfirm'", Button.class);
    // bt_cancel is looked up as a plain View, matching the declared field type.
    target.mCancel = Utils.findRequiredView(source, R.id.bt_cancel, "field 'mCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mConfirm = null;
    target.mCancel = null;
  }
}
