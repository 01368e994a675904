/*
 * Butter Knife binding that fills OrderTipsDialog's four view fields from the root view, failing
 * with a field-named error if an id is missing or has the wrong view type. unbind clears them, and
 * a second call throws IllegalStateException. No click listeners are attached here, since the
 * dialog wires its buttons itself in initView.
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

public class OrderTipsDialog_ViewBinding implements Unbinder {
  public OrderTipsDialog target;

  @UiThread
  public OrderTipsDialog_ViewBinding(OrderTipsDialog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mCancel = null;
    target.mConfirm = null;
  }
}
