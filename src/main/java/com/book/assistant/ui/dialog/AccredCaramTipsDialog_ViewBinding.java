/*
 * Looks up the close icon and confirm text under source and stores them in the dialog's fields.
 * unbind nulls those fields, and it throws if run twice.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class AccredCaramTipsDialog_ViewBinding implements Unbinder {
  public AccredCaramTipsDialog target;

  @UiThread
  public AccredCaramTipsDialog_ViewBinding(AccredCaramTipsDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccredCaramTipsDialog target = this.target;
    // Nulling target marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvConfirm = null;
  }
}
