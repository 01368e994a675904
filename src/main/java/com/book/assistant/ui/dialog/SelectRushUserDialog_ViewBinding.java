/*
 * Binds the rush user dialog's title, content and tip text views and its cancel and confirm
 * buttons from the source view, and nulls all five on unbind. Unbind clears the target reference
 * before the fields, so a second call throws IllegalStateException.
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

public class SelectRushUserDialog_ViewBinding implements Unbinder {
  public SelectRushUserDialog target;

  @UiThread
  public SelectRushUserDialog_ViewBinding(SelectRushUserDialog target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in source and of the stated view type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRushUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTip = null;
    target.mCancel = null;
    target.mConfirm = null;
  }
}
