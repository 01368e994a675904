/*
 * Connects AccredFaceActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each required view by id, casts it into the matching field, and
 * attaches debouncing listeners to the back icon, the selfie frame and the confirm button, all of
 * which call onViewClicked. Those three clickable views are kept so unbind can detach their
 * listeners; unbind also nulls every bound field, and a second call throws because target is
 * already null.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AccredFaceActivity_ViewBinding implements Unbinder {
  public AccredFaceActivity target;

  public View ivImageView;

  public View flVerifyAvatarView;

  public View tvConfirmView;

  @UiThread
  public AccredFaceActivity_ViewBinding(final AccredFaceActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is both a bound field and a click target, so one lookup serves both and its
    // message names each.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.riVerifyAvatar = Utils.findRequiredViewAsType(source, R.id.riv_verify_avatar, "field 'riVerifyAvatar'", RoundedImageView.class);
    target.tvChangePic = Utils.findRequiredViewAsType(source, R.id.tv_change_pic, "field 'tvChangePic'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    // The selfie frame has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.fl_verify_avatar, "method 'onViewClicked'");
    flVerifyAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button, like the selfie frame, is looked up only for its listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccredFaceActivity target = this.target;
    // target doubles as the bound flag; it is cleared before the fields, so any repeat call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.riVerifyAvatar = null;
    target.tvChangePic = null;
    target.etName = null;
    target.etCardId = null;
    target.tvRefuseReason = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
    flVerifyAvatarView.setOnClickListener(null);
    flVerifyAvatarView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
