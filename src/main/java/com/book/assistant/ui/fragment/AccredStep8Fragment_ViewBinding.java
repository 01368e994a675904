/*
 * Binds the step-eight photo, the change link and the next button by id. The change link and the
 * next button both call onViewClicked with the tapped view, which tells them apart by id, and
 * unbind clears the fields and detaches both listeners.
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

public class AccredStep8Fragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; set to null once unbound.
   */
  public AccredStep8Fragment target;

  /**
   * Both clickable views are kept separately, because unbind removes their listeners after the
   * fragment's fields are cleared.
   */
  public View viewTvChangePic;

  public View viewBtnNext;

  @UiThread
  public AccredStep8Fragment_ViewBinding(final AccredStep8Fragment target, View source) {
    this.target = target;

    View view;
    target.riVerifyAvatar = Utils.findRequiredViewAsType(source, R.id.riv_verify_avatar, "field 'riVerifyAvatar'", RoundedImageView.class);
    // One lookup supplies both the typed field and the click target, and it fails with an error
    // naming the field and method if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_change_pic, "field 'tvChangePic' and method 'onViewClicked'");
    target.tvChangePic = Utils.castView(view, R.id.tv_change_pic, "field 'tvChangePic'", TextView.class);
    viewTvChangePic = view;
    // The debouncing listener filters rapid repeated taps and passes the tapped view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccredStep8Fragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riVerifyAvatar = null;
    target.tvChangePic = null;
    target.btnNext = null;

    // Listeners are removed from the kept views, so the detached views no longer call into the
    // fragment.
    viewTvChangePic.setOnClickListener(null);
    viewTvChangePic = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
