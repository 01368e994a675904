/*
 * Butter Knife binding that looks up each annotated view of NewEditServiceDialog in the given root
 * view and assigns it to the matching public field, then clears those fields again on unbind.
 * findRequiredViewAsType fails with an error naming the field when an id is missing or the view
 * has the wrong type, so the layout must hold all thirteen ids. No click listeners are attached
 * here, since the dialog wires its own in initView.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.rangeseek.RangeSeekBar;

public class NewEditServiceDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  public NewEditServiceDialog target;

  @UiThread
  public NewEditServiceDialog_ViewBinding(NewEditServiceDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvServiceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_service_type_name, "field 'tvServiceTypeName'", TextView.class);
    target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", TextView.class);
    target.rsbPrice = Utils.findRequiredViewAsType(source, R.id.rsb_price, "field 'rsbPrice'", RangeSeekBar.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.tvMaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_max_price, "field 'tvMaxPrice'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
    target.rsbDrunkLevel = Utils.findRequiredViewAsType(source, R.id.rsb_drunk_level, "field 'rsbDrunkLevel'", RangeSeekBar.class);
    target.flDrink = Utils.findRequiredViewAsType(source, R.id.fl_drink, "field 'flDrink'", LinearLayout.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvPriceModeUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_mode_unit, "field 'tvPriceModeUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws IllegalStateException. Only the field references are dropped here;
    // listeners the dialog set on those views are not detached.
    NewEditServiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvConfirm = null;
    target.tvServiceTypeName = null;
    target.tvServiceContent = null;
    target.rsbPrice = null;
    target.tvMinPrice = null;
    target.tvMaxPrice = null;
    target.etContent = null;
    target.tvFontCount = null;
    target.rsbDrunkLevel = null;
    target.flDrink = null;
    target.etMoney = null;
    target.tvPriceModeUnit = null;
  }
}
