/*
 * Binds RealStep8Fragment's three views by id from the given source view and fails if any is
 * missing or of the wrong type. Both clickable views are wired to onViewClicked through debouncing
 * listeners, and unbind reverses all of this in one pass.
 */
package com.book.assistant.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RealStep8Fragment_ViewBinding implements Unbinder {
  private RealStep8Fragment target;

  private View viewTvChangePic;

  private View viewBtnNext;

  @UiThread
  public RealStep8Fragment_ViewBinding(final RealStep8Fragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.riVerifyAvatar = Utils.findRequiredViewAsType(source, R.id.riv_verify_avatar, "field 'riVerifyAvatar'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_pic, "field 'tvChangePic' and method 'onViewClicked'");
    fragment.tvChangePic = Utils.castView(view, R.id.tv_change_pic, "field 'tvChangePic'", TextView.class);
    viewTvChangePic = view;
    // The debouncing listener drops rapid repeat taps before forwarding the view to the fragment's
    // shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    fragment.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealStep8Fragment target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riVerifyAvatar = null;
    target.tvChangePic = null;
    target.btnNext = null;

    // Removing the listeners stops the kept views from calling into the fragment after unbinding.
    viewTvChangePic.setOnClickListener(null);
    viewTvChangePic = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
