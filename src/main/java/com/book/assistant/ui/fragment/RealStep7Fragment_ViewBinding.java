/*
 * Finds the name, ID-card, refusal-reason and button views in the inflated layout, stores them in
 * the fragment and routes button clicks to its onClick; unbind clears those fields and detaches
 * the click listener.
 */
package com.book.assistant.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class RealStep7Fragment_ViewBinding implements Unbinder {
  public RealStep7Fragment fragment;

  public View btnNextView;

  @UiThread
  public RealStep7Fragment_ViewBinding(final RealStep7Fragment fragment, View source) {
    this.fragment = fragment;
    fragment.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    fragment.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
    fragment.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    View view;
    // Throws if btn_next is absent; the message names both the field and the click method that
    // need it.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    fragment.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // Kept so unbind can remove the click listener after the fragment's fields are cleared.
    btnNextView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealStep7Fragment fragment = this.fragment;
    // A second unbind is rejected.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.etName = null;
    fragment.etCardId = null;
    fragment.tvRefuseReason = null;
    fragment.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
