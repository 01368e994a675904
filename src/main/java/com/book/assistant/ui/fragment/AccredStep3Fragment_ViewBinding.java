/*
 * Binds AccredStep3Fragment to its layout. The constructor assigns wvChest and routes btn_next
 * clicks through a ButterKnife debouncing listener, which drops quick repeats, to
 * target.onClick(). The required-view helpers fail on a missing or wrongly typed view. unbind
 * clears target first, so a second call throws IllegalStateException.
 */
package com.book.assistant.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class AccredStep3Fragment_ViewBinding implements Unbinder {
  public AccredStep3Fragment target;

  /**
   * Retained only to let unbind remove its click listener.
   */
  public View nextView;

  @UiThread
  public AccredStep3Fragment_ViewBinding(final AccredStep3Fragment target, View source) {
    this.target = target;

    View view;
    target.wvChest = Utils.findRequiredViewAsType(source, R.id.wv_chest, "field 'wvChest'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextView = view;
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
    AccredStep3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvChest = null;

    // Clearing the listener releases its captured reference to the fragment.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
