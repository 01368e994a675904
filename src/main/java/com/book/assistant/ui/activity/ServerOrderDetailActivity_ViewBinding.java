/*
 * Connects a ServerOrderDetailActivity to the views of its order-detail layout and sends every
 * click back to the activity. The constructor looks up and casts each required view into a field
 * on target. Eight of the views also get a debouncing listener that calls target.onViewClicked.
 * The binding keeps each of those clickable views so that unbind can clear all target fields and
 * then detach the listeners. unbind throws if it is called a second time.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.verification.VerificationCodeView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ServerOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses the null value to reject a
   * repeat call.
   */
  public ServerOrderDetailActivity target;

  /**
   * This field and the seven View fields below it exist only so unbind can remove the click
   * listeners; none of them is read anywhere else in this class.
   */
  public View ivImageView;

  public View tvOrderActionView;

  public View tvRefuseOrderView;

  public View tvServiceAddressView;

  public View tvCustomerPhoneView;

  public View tvOrderIdView;

  public View tvConnectCustomerView;

  public View ivCopyPhoneView;

  /**
   * Runs on the main thread, as the annotation requires. Because every lookup is a required one,
   * the constructor either fills all the target fields it names or throws on the first missing or
   * mistyped view, which leaves target partly bound.
   */
  @UiThread
  public ServerOrderDetailActivity_ViewBinding(final ServerOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // For clickable views the lookup and the cast are two steps, because the plain View is also
    // needed for the listener and for the field that unbind reads.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // All eight listeners call the same onViewClicked(v), so the activity must branch on v's id; a
    // new clickable view needs its own case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.llOrderStep = Utils.findRequiredViewAsType(source, R.id.ll_order_step, "field 'llOrderStep'", LinearLayout.class);
    target.flOrderStatus = Utils.findRequiredViewAsType(source, R.id.fl_order_status, "field 'flOrderStatus'", FrameLayout.class);
    target.llOrderCancel = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel, "field 'llOrderCancel'", LinearLayout.class);
    // The step indicators are looked up for ids 1, 2, 4 and 5, and the lines for 1, 2 and 4; no id
    // numbered 3 is bound here.
    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'ivStep1'", ImageView.class);
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'ivStep2'", ImageView.class);
    target.ivStep4 = Utils.findRequiredViewAsType(source, R.id.iv_step4, "field 'ivStep4'", ImageView.class);
    target.ivStep5 = Utils.findRequiredViewAsType(source, R.id.iv_step5, "field 'ivStep5'", ImageView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tv_step4, "field 'tvStep4'", TextView.class);
    target.tvStep5 = Utils.findRequiredViewAsType(source, R.id.tv_step5, "field 'tvStep5'", TextView.class);
    target.ivLine1 = Utils.findRequiredViewAsType(source, R.id.iv_line1, "field 'ivLine1'", ImageView.class);
    target.ivLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line2, "field 'ivLine2'", ImageView.class);
    target.ivLine4 = Utils.findRequiredViewAsType(source, R.id.iv_line4, "field 'ivLine4'", ImageView.class);
    target.ivServerOrderStep = Utils.findRequiredViewAsType(source, R.id.iv_server_order_step, "field 'ivServerOrderStep'", ImageView.class);
    target.tvServerOrderStep = Utils.findRequiredViewAsType(source, R.id.tv_server_order_step, "field 'tvServerOrderStep'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvOrderTips'", TextView.class);
    // VerificationCodeView is a project class, so the view inflated under this id must be that
    // class or a subclass, or the cast fails with IllegalStateException.
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verificationCode, "field 'mVerificationCode'", VerificationCodeView.class);
    // Same pattern as iv_image: the view becomes a field on target, a listener, and a View kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_order_action, "field 'tvOrderAction' and method 'onViewClicked'");
    target.tvOrderAction = Utils.castView(view, R.id.tv_order_action, "field 'tvOrderAction'", TextView.class);
    tvOrderActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tvErrorTips'", TextView.class);
    // The refuse button is bound in the same way as the order action button above, and clicks on
    // both reach the single handler.
    view = Utils.findRequiredView(source, R.id.tv_refuse_order, "field 'tvRefuseOrder' and method 'onViewClicked'");
    target.tvRefuseOrder = Utils.castView(view, R.id.tv_refuse_order, "field 'tvRefuseOrder'", TextView.class);
    tvRefuseOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rivOrderStatusBg = Utils.findRequiredViewAsType(source, R.id.riv_order_status_bg, "field 'rivOrderStatusBg'", RoundedImageView.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    target.rivServerAvatar = Utils.findRequiredViewAsType(source, R.id.riv_server_avatar, "field 'rivServerAvatar'", RoundedImageView.class);
    target.tvServerNickname = Utils.findRequiredViewAsType(source, R.id.tv_server_nickname, "field 'tvServerNickname'", TextView.class);
    target.rivServiceType = Utils.findRequiredViewAsType(source, R.id.riv_service_type, "field 'rivServiceType'", RoundedImageView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The service address text also accepts clicks; its listener goes through the same
    // onViewClicked as the others.
    view = Utils.findRequiredView(source, R.id.tv_service_address, "field 'tvServiceAddress' and method 'onViewClicked'");
    target.tvServiceAddress = Utils.castView(view, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
    tvServiceAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    // The customer phone text accepts clicks too; it is separate from the copy icon bound at the
    // end.
    view = Utils.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone' and method 'onViewClicked'");
    target.tvCustomerPhone = Utils.castView(view, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    tvCustomerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    // The order id text is clickable in the same way, and its listener is removed in unbind like
    // the others.
    view = Utils.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId' and method 'onViewClicked'");
    target.tvOrderId = Utils.castView(view, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    tvOrderIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'", TextView.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    // The refresh container is only stored here; any refresh listener has to be set up by the
    // activity itself.
    target.srlFresh = Utils.findRequiredViewAsType(source, R.id.srl_fresh, "field 'srlFresh'", SwipeRefreshLayout.class);
    target.flCustomerName = Utils.findRequiredViewAsType(source, R.id.fl_customer_name, "field 'flCustomerName'", FrameLayout.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.flCustomerPhone = Utils.findRequiredViewAsType(source, R.id.fl_customer_phone, "field 'flCustomerPhone'", FrameLayout.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    // This is the last clickable view that also becomes a field on target.
    view = Utils.findRequiredView(source, R.id.tv_connect_customer, "field 'tvConnectCustomer' and method 'onViewClicked'");
    target.tvConnectCustomer = Utils.castView(view, R.id.tv_connect_customer, "field 'tvConnectCustomer'", TextView.class);
    tvConnectCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_copy_phone is bound for its click only: the description names just the method, and no
    // target field is set, so unbind only clears its listener.
    view = Utils.findRequiredView(source, R.id.iv_copy_phone, "method 'onViewClicked'");
    ivCopyPhoneView = view;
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
    ServerOrderDetailActivity target = this.target;
    // Reading into a local and then clearing this.target means the first unbind proceeds and any
    // later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled, so the activity must not touch these views
    // after unbind; code that runs later, such as a pending callback, would meet null.
    target.mFlContent = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.llOrderStep = null;
    target.flOrderStatus = null;
    target.llOrderCancel = null;
    target.ivStep1 = null;
    target.ivStep2 = null;
    target.ivStep4 = null;
    target.ivStep5 = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep4 = null;
    target.tvStep5 = null;
    target.ivLine1 = null;
    target.ivLine2 = null;
    target.ivLine4 = null;
    target.ivServerOrderStep = null;
    target.tvServerOrderStep = null;
    target.tvOrderTime = null;
    target.tvOrderTips = null;
    target.mVerificationCode = null;
    target.tvOrderAction = null;
    target.tvErrorTips = null;
    target.tvRefuseOrder = null;
    target.rivOrderStatusBg = null;
    target.tvCancelReason = null;
    target.rivServerAvatar = null;
    target.tvServerNickname = null;
    target.rivServiceType = null;
    target.tvServiceType = null;
    target.tvPrice = null;
    target.tvServiceAddress = null;
    target.tvServiceTime = null;
    target.tvCustomerPhone = null;
    target.tvIncome = null;
    target.tvOrderId = null;
    target.tvOrderStartTime = null;
    target.tvOrderRemark = null;
    target.srlFresh = null;
    target.flCustomerName = null;
    target.tvCustomerName = null;
    target.flCustomerPhone = null;
    target.tvCancelTime = null;
    target.llRootView = null;
    target.tvConnectCustomer = null;

    // The target fields are cleared before the listeners are removed; these View fields are
    // non-null whenever the constructor finished, because it either set all of them or threw.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvOrderActionView.setOnClickListener(null);
    tvOrderActionView = null;
    tvRefuseOrderView.setOnClickListener(null);
    tvRefuseOrderView = null;
    tvServiceAddressView.setOnClickListener(null);
    tvServiceAddressView = null;
    tvCustomerPhoneView.setOnClickListener(null);
    tvCustomerPhoneView = null;
    tvOrderIdView.setOnClickListener(null);
    tvOrderIdView = null;
    tvConnectCustomerView.setOnClickListener(null);
    tvConnectCustomerView = null;
    ivCopyPhoneView.setOnClickListener(null);
    ivCopyPhoneView = null;
  }
}
