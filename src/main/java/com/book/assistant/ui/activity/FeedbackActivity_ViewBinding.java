/*
 * Connects a FeedbackActivity to the views of its layout. The constructor looks up each view by
 * resource id under source and stores it in the activity's field. Clicks on five of them (image,
 * quick insert, select order, reselect, submit) are routed to the activity's single onViewClicked
 * handler, and those five views are also kept in this object's own fields so unbind can detach
 * their listeners later. Construction must finish on the UI thread before the activity reads its
 * view fields, and unbind works only once.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. It is null after unbind, and that is how a repeated
   * unbind is detected.
   */
  public FeedbackActivity target;

  /**
   * Kept only so unbind can remove the click listener. The same object sits in target.ivImage, but
   * unbind clears that field before it removes the listener.
   */
  public View ivImageView;

  public View llQuickInsertView;

  public View tvSelectOrderView;

  public View tvReselectView;

  public View tvSubmitView;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class throws. The exception
   * names the field from its description string, and fields bound before the failure stay
   * assigned.
   */
  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // Looked up as a plain View first because the same object is used three ways: it is cast into
    // the activity field, kept here for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable post has run on
    // the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views forward to this same method with the tapped view, so the
        // handler has to tell them apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_quick_insert, "field 'llQuickInsert' and method 'onViewClicked'");
    target.llQuickInsert = Utils.castView(view, R.id.ll_quick_insert, "field 'llQuickInsert'", LinearLayout.class);
    llQuickInsertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here through the order detail views, views are only assigned and get no listener.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etConnectAccount = Utils.findRequiredViewAsType(source, R.id.et_connect_account, "field 'etConnectAccount'", EditText.class);
    target.tvFeedbackType = Utils.findRequiredViewAsType(source, R.id.tv_feedback_type, "field 'tvFeedbackType'", TextView.class);
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.flSelectOrder = Utils.findRequiredViewAsType(source, R.id.fl_select_order, "field 'flSelectOrder'", FrameLayout.class);
    target.ctlOrderInfo = Utils.findRequiredViewAsType(source, R.id.ctl_order_info, "field 'ctlOrderInfo'", ConstraintLayout.class);
    target.rivServerAvatar = Utils.findRequiredViewAsType(source, R.id.riv_server_avatar, "field 'rivServerAvatar'", RoundedImageView.class);
    target.tvServerNickname = Utils.findRequiredViewAsType(source, R.id.tv_server_nickname, "field 'tvServerNickname'", TextView.class);
    target.rivServiceType = Utils.findRequiredViewAsType(source, R.id.riv_service_type, "field 'rivServiceType'", RoundedImageView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvServiceRemark = Utils.findRequiredViewAsType(source, R.id.tv_service_remark, "field 'tvServiceRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_order, "field 'tvSelectOrder' and method 'onViewClicked'");
    target.tvSelectOrder = Utils.castView(view, R.id.tv_select_order, "field 'tvSelectOrder'", TextView.class);
    tvSelectOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reselect, "field 'tvReselect' and method 'onViewClicked'");
    target.tvReselect = Utils.castView(view, R.id.tv_reselect, "field 'tvReselect'", TextView.class);
    tvReselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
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
    // Copied to a local so this.target can be nulled before the clearing runs. A second unbind
    // then sees null and throws instead of touching views that were already released.
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each of the 24 activity fields set in the constructor, so the activity keeps no
    // references to the old layout.
    target.mTxtTitle = null;
    target.ivImage = null;
    target.btnRight = null;
    target.ivArrow = null;
    target.llQuickInsert = null;
    target.etContent = null;
    target.tvFontCount = null;
    target.recyclerView = null;
    target.etConnectAccount = null;
    target.tvFeedbackType = null;
    target.llOrderInfo = null;
    target.flSelectOrder = null;
    target.ctlOrderInfo = null;
    target.rivServerAvatar = null;
    target.tvServerNickname = null;
    target.rivServiceType = null;
    target.tvServiceType = null;
    target.tvPrice = null;
    target.tvServiceAddress = null;
    target.tvServiceTime = null;
    target.tvServiceRemark = null;
    target.tvSelectOrder = null;
    target.tvReselect = null;
    target.tvSubmit = null;

    // Listeners are removed through the references held here, because the activity's copies are
    // already null. Each reference is dropped right after its listener is removed.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    llQuickInsertView.setOnClickListener(null);
    llQuickInsertView = null;
    tvSelectOrderView.setOnClickListener(null);
    tvSelectOrderView = null;
    tvReselectView.setOnClickListener(null);
    tvReselectView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
