/*
 * Wires AccredConnectActivity1's views and clicks for ButterKnife. The constructor looks up each
 * id in the source view, assigns the typed fields, and routes the three clickable views to
 * onViewClicked; unbind reverses this. The clickable views are also kept in fields here so that
 * unbind can detach their listeners.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class AccredConnectActivity1_ViewBinding implements Unbinder {
  private AccredConnectActivity1 target;

  private View ivImageView;

  private View tvSendCodeView;

  private View tvSubmitView;

  /**
   * Utils.findRequiredView throws an exception naming the field or method when an id is missing
   * from the layout, so a renamed id fails at bind time. Clicks pass through
   * DebouncingOnClickListener, which drops further clicks until a reset posted after the first
   * click has run.
   */
  @UiThread
  public AccredConnectActivity1_ViewBinding(final AccredConnectActivity1 target, View source) {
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
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.flVerifyCode = Utils.findRequiredViewAsType(source, R.id.fl_verify_code, "field 'flVerifyCode'", FrameLayout.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
    // tv_submit has no field in the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws, because target is cleared first. Fields are nulled and listeners removed
   * so the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccredConnectActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.etPhone = null;
    target.flVerifyCode = null;
    target.etVerifyCode = null;
    target.tvSendCode = null;
    target.etWechat = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
