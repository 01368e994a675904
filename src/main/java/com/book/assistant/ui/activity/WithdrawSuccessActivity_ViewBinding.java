/*
 * Connects a WithdrawSuccessActivity to its layout. It stores four views in the activity's fields.
 * It also attaches debouncing click listeners to three views: the back image, the complete button
 * and the record button. All three forward to the activity's single onViewClicked, which tells
 * them apart by view id. unbind nulls the fields, detaches the three listeners and throws if
 * called a second time.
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

public class WithdrawSuccessActivity_ViewBinding implements Unbinder {
  public WithdrawSuccessActivity target;

  /**
   * These three view fields exist only so unbind can detach their listeners; the complete and
   * record buttons have no field on the activity itself.
   */
  public View ivImageView;

  public View btnCompleteView;

  public View btnWithdrawRecordView;

  @UiThread
  public WithdrawSuccessActivity_ViewBinding(final WithdrawSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_image is not found under source; the string names the field and method for that
    // error.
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
    target.tvWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'tvWithdrawAmount'", TextView.class);
    // btn_complete is bound for clicks only; the local view variable is reused for each lookup in
    // turn.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw_record, "method 'onViewClicked'");
    btnWithdrawRecordView = view;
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
    WithdrawSuccessActivity target = this.target;
    // The target field doubles as the "already unbound" marker, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.tvWithdrawAmount = null;

    // Each detach removes the listener's captured reference to target before the view field is
    // cleared.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    btnWithdrawRecordView.setOnClickListener(null);
    btnWithdrawRecordView = null;
  }
}
