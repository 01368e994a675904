/*
 * Fills the thirteen annotated view fields of ServerReceiveOrderDialog from its root view and sets
 * them all back to null in unbind(), after which those fields of the dialog can no longer be used.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ServerReceiveOrderDialog_ViewBinding implements Unbinder {
  public ServerReceiveOrderDialog target;

  @UiThread
  public ServerReceiveOrderDialog_ViewBinding(ServerReceiveOrderDialog target, View source) {
    this.target = target;

    // Every lookup is required and typed: a missing id or a view of another class stops
    // construction with an exception naming the field, so a layout change that drops one of these
    // ids fails at bind time rather than at first use.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // Both the avatar and the service-type image are cast to RoundedImageView, so the layout must
    // declare that class or a subclass for these two ids.
    target.rivServerAvatar = Utils.findRequiredViewAsType(source, R.id.riv_server_avatar, "field 'rivServerAvatar'", RoundedImageView.class);
    target.tvServerNickname = Utils.findRequiredViewAsType(source, R.id.tv_server_nickname, "field 'tvServerNickname'", TextView.class);
    target.rivServiceType = Utils.findRequiredViewAsType(source, R.id.riv_service_type, "field 'rivServiceType'", RoundedImageView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvServiceRemark = Utils.findRequiredViewAsType(source, R.id.tv_service_remark, "field 'tvServiceRemark'", TextView.class);
    target.tvCustomerConnect = Utils.findRequiredViewAsType(source, R.id.tv_customer_connect, "field 'tvCustomerConnect'", TextView.class);
    target.tvNeedTips = Utils.findRequiredViewAsType(source, R.id.tv_need_tips, "field 'tvNeedTips'", TextView.class);
    target.tvCancelRule = Utils.findRequiredViewAsType(source, R.id.tv_cancel_rule, "field 'tvCancelRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerReceiveOrderDialog target = this.target;
    // A second unbind() throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, bindOrder or the click setup on the same dialog would hit null fields.
    target.ivClose = null;
    target.tvConfirm = null;
    target.rivServerAvatar = null;
    target.tvServerNickname = null;
    target.rivServiceType = null;
    target.tvServiceType = null;
    target.tvPrice = null;
    target.tvServiceAddress = null;
    target.tvServiceTime = null;
    target.tvServiceRemark = null;
    target.tvCustomerConnect = null;
    target.tvNeedTips = null;
    target.tvCancelRule = null;
  }
}
