/*
 * Looks up the five views of the CancelReasonDialog under source and stores them in its fields:
 * the close icon, confirm text, tip text, reason list and text box. unbind nulls them all and
 * throws if it is called after the bindings were already cleared.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class CancelReasonDialog_ViewBinding implements Unbinder {
  public CancelReasonDialog target;

  @UiThread
  public CancelReasonDialog_ViewBinding(CancelReasonDialog target, View source) {
    this.target = target;

    // Each call throws if the id is absent under source or the view is not of the requested type,
    // naming the field.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancelTips = Utils.findRequiredViewAsType(source, R.id.tv_cancel_tips, "field 'tvCancelTips'", TextView.class);
    target.rvCancelReason = Utils.findRequiredViewAsType(source, R.id.rv_cancel_reason, "field 'rvCancelReason'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelReasonDialog target = this.target;
    // target is the only record of whether unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvConfirm = null;
    target.tvCancelTips = null;
    target.rvCancelReason = null;
    target.etContent = null;
  }
}
