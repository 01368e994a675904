/*
 * Connects OrderPayActivity to its inflated layout. The constructor looks up each view by id,
 * stores 26 of them in the activity's fields, and attaches a debouncing click listener to ten
 * views. All ten listeners call the same target.onViewClicked, which must tell the views apart by
 * id. The binder keeps its own reference to each clicked view so unbind can later detach the
 * listeners, including on five views that have no activity field. Construction must come before
 * unbind, and unbind works once: it nulls the activity fields, removes every listener, and clears
 * target so a second call throws.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  public OrderPayActivity target;

  /**
   * Held only so unbind can remove the listener; the activity's own mIvImage field is cleared
   * separately.
   */
  public View ivImageView;

  public View ivReduceView;

  public View ivAddView;

  public View ivDisturbTipsView;

  public View tvCancelRuleView;

  /**
   * flRemarkView, flDisturbView, flAddressView, flSelectStartTimeView and tvPayNowView have no
   * matching activity field, so these binder references are the only handles for removing their
   * listeners.
   */
  public View flRemarkView;

  public View flDisturbView;

  public View flAddressView;

  public View flSelectStartTimeView;

  public View tvPayNowView;

  /**
   * Must run on the main thread after the layout holding every listed id is in source. A missing
   * id, or a view of the wrong type, throws at once, and the quoted description names the field or
   * method in that error.
   */
  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    View view;
    // One lookup serves both the field and the listener: findRequiredView returns the plain View,
    // castView checks that it is an ImageView for mIvImage, and the same object is kept in
    // ivImageView.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener ignores further clicks on any debouncing listener until a
    // re-enable posted to the main thread runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    target.ivServiceAvatar = Utils.findRequiredViewAsType(source, R.id.iv_service_avatar, "field 'ivServiceAvatar'", RoundedImageView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvServicePlaces = Utils.findRequiredViewAsType(source, R.id.tv_service_places, "field 'tvServicePlaces'", TextView.class);
    target.tvServiceRemark = Utils.findRequiredViewAsType(source, R.id.tv_service_remark, "field 'tvServiceRemark'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvServicePrice'", TextView.class);
    // The reduce and add buttons go to the same handler as every other click here, so
    // onViewClicked must branch on the id of v to change the amount in the right direction.
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    ivReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvServiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_service_amount, "field 'tvServiceAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvServiceStartTime = Utils.findRequiredViewAsType(source, R.id.tv_service_start_time, "field 'tvServiceStartTime'", TextView.class);
    target.tvEnterAddressTips = Utils.findRequiredViewAsType(source, R.id.tv_enter_address_tips, "field 'tvEnterAddressTips'", TextView.class);
    target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.tvCustomerInfo = Utils.findRequiredViewAsType(source, R.id.tv_customer_info, "field 'tvCustomerInfo'", TextView.class);
    target.ivDisturbSelect = Utils.findRequiredViewAsType(source, R.id.iv_disturb_select, "field 'ivDisturbSelect'", ImageView.class);
    target.tvPayTips = Utils.findRequiredViewAsType(source, R.id.tv_pay_tips, "field 'tvPayTips'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
    target.nslScroll = Utils.findRequiredViewAsType(source, R.id.nsl_scroll, "field 'nslScroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_disturb_tips, "field 'ivDisturbTips' and method 'onViewClicked'");
    target.ivDisturbTips = Utils.castView(view, R.id.iv_disturb_tips, "field 'ivDisturbTips'", ImageView.class);
    ivDisturbTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_rule, "field 'tvCancelRule' and method 'onViewClicked'");
    target.tvCancelRule = Utils.castView(view, R.id.tv_cancel_rule, "field 'tvCancelRule'", TextView.class);
    tvCancelRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method, because no activity field receives this view; the
    // returned View is kept just for its listener.
    view = Utils.findRequiredView(source, R.id.fl_remark, "method 'onViewClicked'");
    flRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_disturb, "method 'onViewClicked'");
    flDisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_address, "method 'onViewClicked'");
    flAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_select_start_time, "method 'onViewClicked'");
    flSelectStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pay button is bound like the other click-only views, so pay taps are debounced the same
    // way.
    view = Utils.findRequiredView(source, R.id.tv_pay_now, "method 'onViewClicked'");
    tvPayNowView = view;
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
    OrderPayActivity target = this.target;
    // A second call finds target null and throws here, before it can call setOnClickListener on
    // view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor filled on the activity, so the activity stops
    // holding views after unbind; the listener-only views were never stored there.
    target.mFlContent = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.rivAvatar = null;
    target.ivServiceAvatar = null;
    target.tvServiceName = null;
    target.tvServicePlaces = null;
    target.tvServiceRemark = null;
    target.tvServicePrice = null;
    target.ivReduce = null;
    target.tvServiceAmount = null;
    target.ivAdd = null;
    target.tvTotalPrice = null;
    target.tvServiceStartTime = null;
    target.tvEnterAddressTips = null;
    target.llAddressInfo = null;
    target.tvAddressName = null;
    target.tvDetailAddress = null;
    target.tvCustomerInfo = null;
    target.ivDisturbSelect = null;
    target.tvPayTips = null;
    target.etContent = null;
    target.tvFontCount = null;
    target.nslScroll = null;
    target.ivDisturbTips = null;
    target.tvCancelRule = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture the activity through target and the views would otherwise keep it reachable.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivDisturbTipsView.setOnClickListener(null);
    ivDisturbTipsView = null;
    tvCancelRuleView.setOnClickListener(null);
    tvCancelRuleView = null;
    flRemarkView.setOnClickListener(null);
    flRemarkView = null;
    flDisturbView.setOnClickListener(null);
    flDisturbView = null;
    flAddressView.setOnClickListener(null);
    flAddressView = null;
    flSelectStartTimeView.setOnClickListener(null);
    flSelectStartTimeView = null;
    tvPayNowView.setOnClickListener(null);
    tvPayNowView = null;
  }
}
