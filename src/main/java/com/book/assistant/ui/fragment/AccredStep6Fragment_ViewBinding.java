/*
 * Binds AccredStep6Fragment's three label views and next button from the inflated layout and sends
 * next-button clicks to the fragment's no-argument onClick; unbind clears both. Every lookup is
 * required, so a missing id or wrong view type fails at bind time.
 */
package com.book.assistant.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.label.SelectLabelView;

public class AccredStep6Fragment_ViewBinding implements Unbinder {
  public AccredStep6Fragment target;

  /**
   * Held so unbind can still remove the listener after the fragment's btnNext field has been
   * cleared.
   */
  public View btnNextView;

  @UiThread
  public AccredStep6Fragment_ViewBinding(final AccredStep6Fragment target, View source) {
    this.target = target;

    View view;
    target.slvLabelCharacter = Utils.findRequiredViewAsType(source, R.id.slv_label_character, "field 'slvLabelCharacter'", SelectLabelView.class);
    target.slvLabelSkill = Utils.findRequiredViewAsType(source, R.id.slv_label_skill, "field 'slvLabelSkill'", SelectLabelView.class);
    target.slvLabelHobby = Utils.findRequiredViewAsType(source, R.id.slv_label_hobby, "field 'slvLabelHobby'", SelectLabelView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccredStep6Fragment target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slvLabelCharacter = null;
    target.slvLabelSkill = null;
    target.slvLabelHobby = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
