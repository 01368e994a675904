/*
 * Binds AccredConnectActivity2's views for ButterKnife. The constructor fills mIvImage, mTxtTitle,
 * btnRight and mIvIcon from the source view, and sends clicks on iv_image, bt_save and bt_verify
 * to onViewClicked through debouncing listeners. unbind clears those fields and listeners again.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class AccredConnectActivity2_ViewBinding implements Unbinder {
  private AccredConnectActivity2 target;

  private View ivImageView;

  private View btSaveView;

  private View btVerifyView;

  /**
   * A missing id makes Utils.findRequiredView throw at bind time, with the field or method named
   * in the message. The debouncing listener drops further clicks until a reset posted after the
   * first click has run.
   */
  @UiThread
  public AccredConnectActivity2_ViewBinding(final AccredConnectActivity2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // bt_save and bt_verify have no fields in the activity. They are held here only so that unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_verify, "method 'onViewClicked'");
    btVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws if called twice, since target is nulled before anything else is cleared. Afterwards the
   * activity's view fields are null and the three views hold no listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccredConnectActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.mIvIcon = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    btVerifyView.setOnClickListener(null);
    btVerifyView = null;
  }
}
