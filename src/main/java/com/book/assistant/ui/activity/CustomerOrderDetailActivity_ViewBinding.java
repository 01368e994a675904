/*
 * Wires the order-detail screen's views into a CustomerOrderDetailActivity and later releases
 * them. The constructor looks up each view in the given source hierarchy by id, checks its type
 * and stores it in the matching field of the target. For nine clickable views it also installs a
 * click listener that forwards to the target's onViewClicked. Those nine views are kept in fields
 * of this object so unbind can detach their listeners. unbind may run only once and afterwards
 * leaves every view field it set on the target null.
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
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * One instance serves one target activity, and the target field also records whether the binding
 * is still live.
 */
public class CustomerOrderDetailActivity_ViewBinding implements Unbinder {
  public CustomerOrderDetailActivity target;

  /**
   * Each View field below holds a clickable view only so unbind can remove its listener; views
   * that get no listener are not kept on this object.
   */
  public View ivImageView;

  public View tvOrderActionView;

  public View tvRefuseOrderView;

  public View tvPushItView;

  public View rivServerAvatarView;

  public View tvServerNicknameView;

  public View tvServiceAddressView;

  public View tvOrderIdView;

  public View tvConnectCustomerView;

  /**
   * Must run on the UI thread after the target's content view exists, since every lookup searches
   * source. A missing id or wrong type stops the binding with an exception, leaving only the
   * fields assigned before that point set.
   */
  @UiThread
  public CustomerOrderDetailActivity_ViewBinding(final CustomerOrderDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it holds the view just found until it has been cast,
    // recorded in its own field and given a listener.
    View view;
    // Views without a click handler are found and type-checked in one step; the quoted string only
    // names the field in the error text if the lookup fails.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // For clickable views the lookup is split in two so that the same untyped view can be cast
    // into the target field and also stored here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap does not
    // call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, so the view keeps the
        // activity reachable until unbind clears the listener.
        target.onViewClicked(v);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.llOrderStep = Utils.findRequiredViewAsType(source, R.id.ll_order_step, "field 'llOrderStep'", LinearLayout.class);
    target.flOrderStatus = Utils.findRequiredViewAsType(source, R.id.fl_order_status, "field 'flOrderStatus'", FrameLayout.class);
    target.llOrderCancel = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel, "field 'llOrderCancel'", LinearLayout.class);
    // The four step icons, four step labels and three line images are separate fields; this class
    // only binds them, and the target decides how they are shown.
    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'ivStep1'", ImageView.class);
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'ivStep2'", ImageView.class);
    target.ivStep3 = Utils.findRequiredViewAsType(source, R.id.iv_step3, "field 'ivStep3'", ImageView.class);
    target.ivStep4 = Utils.findRequiredViewAsType(source, R.id.iv_step4, "field 'ivStep4'", ImageView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tv_step4, "field 'tvStep4'", TextView.class);
    target.ivLine1 = Utils.findRequiredViewAsType(source, R.id.iv_line1, "field 'ivLine1'", ImageView.class);
    target.ivLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line2, "field 'ivLine2'", ImageView.class);
    target.ivLine3 = Utils.findRequiredViewAsType(source, R.id.iv_line3, "field 'ivLine3'", ImageView.class);
    target.ivServerOrderStep = Utils.findRequiredViewAsType(source, R.id.iv_server_order_step, "field 'ivServerOrderStep'", ImageView.class);
    target.tvServerOrderStep = Utils.findRequiredViewAsType(source, R.id.tv_server_order_step, "field 'tvServerOrderStep'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvOrderTips'", TextView.class);
    // Order action, refuse and push views all call the same onViewClicked, which receives the
    // clicked view as its argument to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_order_action, "field 'tvOrderAction' and method 'onViewClicked'");
    target.tvOrderAction = Utils.castView(view, R.id.tv_order_action, "field 'tvOrderAction'", TextView.class);
    tvOrderActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse_order, "field 'tvRefuseOrder' and method 'onViewClicked'");
    target.tvRefuseOrder = Utils.castView(view, R.id.tv_refuse_order, "field 'tvRefuseOrder'", TextView.class);
    tvRefuseOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_it, "field 'tvPushIt' and method 'onViewClicked'");
    target.tvPushIt = Utils.castView(view, R.id.tv_push_it, "field 'tvPushIt'", TextView.class);
    tvPushItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // castView and findRequiredViewAsType fail if the layout declares an incompatible class for
    // the id, so this id must inflate as a RoundedImageView.
    target.rivOrderStatusBg = Utils.findRequiredViewAsType(source, R.id.riv_order_status_bg, "field 'rivOrderStatusBg'", RoundedImageView.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    // The server avatar and the nickname that follows it are both clickable and share the same
    // target method.
    view = Utils.findRequiredView(source, R.id.riv_server_avatar, "field 'rivServerAvatar' and method 'onViewClicked'");
    target.rivServerAvatar = Utils.castView(view, R.id.riv_server_avatar, "field 'rivServerAvatar'", RoundedImageView.class);
    rivServerAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server_nickname, "field 'tvServerNickname' and method 'onViewClicked'");
    target.tvServerNickname = Utils.castView(view, R.id.tv_server_nickname, "field 'tvServerNickname'", TextView.class);
    tvServerNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rivServiceType = Utils.findRequiredViewAsType(source, R.id.riv_service_type, "field 'rivServiceType'", RoundedImageView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The service address is clickable, unlike the service type, price and time views bound around
    // it.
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
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    // The order id gets a listener, while the start time and remark views bound after it do not.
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
    // The SwipeRefreshLayout is only bound here; any refresh listener on it is set by the target,
    // not by this class.
    target.srlFresh = Utils.findRequiredViewAsType(source, R.id.srl_fresh, "field 'srlFresh'", SwipeRefreshLayout.class);
    // The last clickable view in the constructor; after it only the cancel time and root layout
    // are bound, neither with a listener.
    view = Utils.findRequiredView(source, R.id.tv_connect_customer, "field 'tvConnectCustomer' and method 'onViewClicked'");
    target.tvConnectCustomer = Utils.castView(view, R.id.tv_connect_customer, "field 'tvConnectCustomer'", TextView.class);
    tvConnectCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerOrderDetailActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as released before any view references are
    // dropped.
    this.target = null;

    // Nulling every field the constructor assigned drops the activity's references to the views of
    // this layout.
    target.mFlContent = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.llOrderStep = null;
    target.flOrderStatus = null;
    target.llOrderCancel = null;
    target.ivStep1 = null;
    target.ivStep2 = null;
    target.ivStep3 = null;
    target.ivStep4 = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
    target.tvStep4 = null;
    target.ivLine1 = null;
    target.ivLine2 = null;
    target.ivLine3 = null;
    target.ivServerOrderStep = null;
    target.tvServerOrderStep = null;
    target.tvOrderTime = null;
    target.tvOrderTips = null;
    target.tvOrderAction = null;
    target.tvRefuseOrder = null;
    target.tvPushIt = null;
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
    target.tvConnectCustomer = null;
    target.tvCancelTime = null;
    target.llRootView = null;

    // Each listener is removed before its field is nulled, because the listener holds the activity
    // and the field is the only handle left to reach the view.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvOrderActionView.setOnClickListener(null);
    tvOrderActionView = null;
    tvRefuseOrderView.setOnClickListener(null);
    tvRefuseOrderView = null;
    tvPushItView.setOnClickListener(null);
    tvPushItView = null;
    rivServerAvatarView.setOnClickListener(null);
    rivServerAvatarView = null;
    tvServerNicknameView.setOnClickListener(null);
    tvServerNicknameView = null;
    tvServiceAddressView.setOnClickListener(null);
    tvServiceAddressView = null;
    tvOrderIdView.setOnClickListener(null);
    tvOrderIdView = null;
    // This list must match the nine listeners set in the constructor; a clickable view added there
    // without a matching pair here would keep its listener after unbind.
    tvConnectCustomerView.setOnClickListener(null);
    tvConnectCustomerView = null;
  }
}
