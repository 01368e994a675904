/*
 * Binds the popup's two price mode text views from the given view and nulls them on unbind. The
 * target reference is dropped before the fields are cleared, so a repeated unbind throws
 * IllegalStateException.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class SelectPriceModePopup_ViewBinding implements Unbinder {
  public SelectPriceModePopup target;

  @UiThread
  public SelectPriceModePopup_ViewBinding(SelectPriceModePopup target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source as a TextView.
    target.tvPriceMode1 = Utils.findRequiredViewAsType(source, R.id.tv_price_mode1, "field 'tvPriceMode1'", TextView.class);
    target.tvPriceMode2 = Utils.findRequiredViewAsType(source, R.id.tv_price_mode2, "field 'tvPriceMode2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPriceModePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPriceMode1 = null;
    target.tvPriceMode2 = null;
  }
}
