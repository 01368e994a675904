/*
 * Shows an order-acceptance sheet anchored to the bottom of the screen at full screen width,
 * filled from one OrderDetailBean by bindOrder. initView wires the close icon, the confirm text
 * and the cancel-rule link to one handler. Close and confirm dismiss the sheet and report to the
 * OrderReceiveListener, and the confirm path passes back the order stored by bindOrder; the link
 * opens CancelRuleActivity. bindOrder writes straight into the bound views, so those fields must
 * already be set when it runs.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.OrderDetailBean;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.ui.activity.CancelRuleActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

import listener.OrderReceiveListener;
import listener.ViewClickListener;

import app.dialog.BaseActivityDialog;

import app.support.KvStore;
import app.support.ScreenUtils;

/**
 * <pre>
 *     @desc  : 接收订单弹窗
 * </pre>
 */
public class ServerReceiveOrderDialog extends BaseActivityDialog {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.riv_server_avatar)
    public RoundedImageView rivServerAvatar;
    @BindView(R.id.tv_server_nickname)
    public TextView tvServerNickname;
    @BindView(R.id.riv_service_type)
    public RoundedImageView rivServiceType;
    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_service_address)
    public TextView tvServiceAddress;
    @BindView(R.id.tv_service_time)
    public TextView tvServiceTime;
    @BindView(R.id.tv_service_remark)
    public TextView tvServiceRemark;
    @BindView(R.id.tv_customer_connect)
    public TextView tvCustomerConnect;
    @BindView(R.id.tv_need_tips)
    public TextView tvNeedTips;
    @BindView(R.id.tv_cancel_rule)
    public TextView tvCancelRule;

    public Activity activity;
    public OrderReceiveListener listener; // 操作事件监听

    /**
     * Set by bindOrder and handed unchanged to onConfirm; it stays null if bindOrder was never
     * called.
     */
    public OrderDetailBean order; // 订单数据

    public ServerReceiveOrderDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void initView() {
        setGravity(Gravity.BOTTOM);
        setWidth(ScreenUtils.getScreenWidth());
        setCanceledOnTouchOutside(true);

        ViewClickListener listener = new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // With no listener set, every click is ignored, including close and the
                // cancel-rule link, so those views then do nothing.
                if(ServerReceiveOrderDialog.this.listener == null) return;
                if(view.getId() == R.id.iv_close) {
                    dismiss();
                    ServerReceiveOrderDialog.this.listener.cancel();
                } else if(view.getId() == R.id.tv_confirm) {
                    dismiss();
                    ServerReceiveOrderDialog.this.listener.onConfirm(order);
                } else if(view.getId() == R.id.tv_cancel_rule) {
                    // The rule link leaves the sheet open and starts the activity on top of it.
                    activity.startActivity(new Intent(activity, CancelRuleActivity.class));
                }
            }
        };
        ivClose.setOnClickListener(listener);
        tvConfirm.setOnClickListener(listener);
        tvCancelRule.setOnClickListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_server_receive_order;
    }

    /**
     * 绑定订单数据
     * @param order
     */
    public void bindOrder(OrderDetailBean order) {
        this.order = order;
        ImageLoader.load(App.getInstance(), order.getUser_info().getAvatar(), rivServerAvatar);
        tvServerNickname.setText(order.getUser_info().getNickname());

        StyleInfoBean styleInfo = order.getOrder_info().getStyle_info();
        ImageLoader.load(App.getInstance(), styleInfo.getCover_url(), rivServiceType);
        tvServiceType.setText(styleInfo.getTitle());

        tvPrice.setText(order.getOrder_info().getAmount());
        // The service address is followed directly by the detail address with no separator; for
        // example "X Road" and "No. 5" give "地点:X RoadNo. 5".
        tvServiceAddress.setText("地点:" + order.getOrder_info().getService_address() + order.getOrder_info().getDetail_address());
        tvServiceTime.setText("时间:" + order.getOrder_info().getService_time());
        // TextUtils.isEmpty treats both null and an empty string as empty, so either one shows the
        // no-remark placeholder instead of the remark.
        tvServiceRemark.setText("备注:" + (TextUtils.isEmpty(order.getOrder_info().getRemark()) ? "暂无备注" : order.getOrder_info().getRemark()));
        tvCustomerConnect.setText("联系方式：" + order.getOrder_info().getContacts_account());
        // The tip text is read from the key-value store under the key server_receive_order, with
        // the bundled string resource passed as the fallback value.
        String tip = KvStore.getStringOr("server_receive_order", App.getInstance().getString(R.string.server_receive_order_tips));
        tvNeedTips.setText(tip);

        TextPaint paint = tvCancelRule.getPaint();
        // The gradient runs vertically from y 0 to the text size in pixels, from start_color to
        // end_color. CLAMP repeats the edge colours beyond that span, so with 14px text every
        // pixel below 14px keeps end_color.
        LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, tvCancelRule.getTextSize(), ContextCompat.getColor(activity, R.color.start_color), ContextCompat.getColor(activity, R.color.end_color), Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }

    public void setListener(OrderReceiveListener listener) {
        this.listener = listener;
    }
}
