/*
 * Binds each order to one row of item_my_task_list. It fills the header the same way as the order
 * list: avatar, nickname, cover, title, price, gradient address, time and remark. The status
 * switch drives a different set of actions. A waiting order offers refuse and accept. An order
 * awaiting confirmation offers the same refuse button relabelled as cancel, plus the present
 * button. Finished and invalid orders offer delete, and invalid orders also offer contact. Clicks
 * are only registered as child clicks for the owning screen's listener.
 */
package com.book.assistant.adapter;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.OrderDetailBean;
import com.book.assistant.bean.StyleInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

public class MyTaskListAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {


    /**
     * Supplies only the row layout; the owner provides the order data later.
     */
    public MyTaskListAdapter() {
        super(R.layout.item_my_task_list);
    }

    /**
     * Called on each bind, including for recycled holders, so every branch resets all
     * status-dependent views. The item, its user info, its order info and its style info must be
     * non-null, because each is dereferenced directly.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderDetailBean item) {
        RoundedImageView server_avatar = (RoundedImageView) helper.getView(R.id.riv_server_avatar);
        ImageLoader.load(App.getInstance(), item.getUser_info().getAvatar(), server_avatar);
        TextView server_nickname = (TextView) helper.getView(R.id.tv_server_nickname);
        server_nickname.setText(item.getUser_info().getNickname());
        StyleInfoBean style_info = item.getOrder_info().getStyle_info();
        RoundedImageView service_type_avatar = (RoundedImageView) helper.getView(R.id.riv_service_type);
        ImageLoader.load(App.getInstance(), style_info.getCover_url(), service_type_avatar);
        TextView service_type = (TextView) helper.getView(R.id.tv_service_type);
        TextView tv_price = (TextView) helper.getView(R.id.tv_price);
        TextView tv_money_unit = (TextView) helper.getView(R.id.tv_money_unit);
        TextView tv_service_address = (TextView) helper.getView(R.id.tv_service_address);
        TextView tv_service_time = (TextView) helper.getView(R.id.tv_service_time);
        TextView tv_service_remark = (TextView) helper.getView(R.id.tv_service_remark);
        TextView tv_order_status = (TextView) helper.getView(R.id.tv_order_status);
        TextView tv_fail_reason = (TextView) helper.getView(R.id.tv_fail_reason);
        TextView tv_delete_order = (TextView) helper.getView(R.id.tv_delete_order);
        TextView tv_refuse_order = (TextView) helper.getView(R.id.tv_refuse_order);
        TextView tv_present_order = (TextView) helper.getView(R.id.tv_present_order);
        TextView tv_connect_customer = (TextView) helper.getView(R.id.tv_connect_customer);
        TextView tv_accept_order = (TextView) helper.getView(R.id.tv_accept_order);
        TextView tv_order_doing = (TextView) helper.getView(R.id.tv_order_doing);

        // Same gradient as the order list: start_color at the top of the text to end_color at
        // y=textSize, held by CLAMP below that. It replaces the plain text color for the address.
        Shader shader = new LinearGradient(0, 0, 0, tv_service_address.getTextSize(), ContextCompat.getColor(mContext, R.color.start_color), ContextCompat.getColor(mContext, R.color.end_color), Shader.TileMode.CLAMP);
        tv_service_address.getPaint().setShader(shader);

        service_type.setText(style_info.getTitle());
        tv_price.setText("￥" + item.getOrder_info().getAmount());
        tv_service_address.setText("地点:" + item.getOrder_info().getService_address() + item.getOrder_info().getDetail_address());
        tv_service_time.setText("时间:" + item.getOrder_info().getService_time());
        // Null and "" both count as empty for TextUtils.isEmpty and show the placeholder.
        tv_service_remark.setText("备注:" + (TextUtils.isEmpty(item.getOrder_info().getRemark()) ? "暂无备注" : item.getOrder_info().getRemark()));

        // Statuses outside 1 to 5 match no case. Those rows keep whatever colors, label, shader
        // and visibility the reused holder carried.
        switch (item.getOrder_info().getService_status()) {
            case 1://待接单
                service_type.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_price.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_money_unit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_service_time.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_service_remark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_order_status.setText("等待接单");
                Shader shader_order_waiting = new LinearGradient(0, 0, 0, tv_order_status.getTextSize(), ContextCompat.getColor(mContext, R.color.start_color), ContextCompat.getColor(mContext, R.color.end_color), Shader.TileMode.CLAMP);
                tv_order_status.getPaint().setShader(shader_order_waiting);
                tv_fail_reason.setVisibility(View.GONE);
                tv_delete_order.setVisibility(View.GONE);
                // The same tv_refuse_order view reads 拒绝接单 here and 取消订单 in status 2, so its text
                // is set in both branches. A click arrives with the same view id either way, so
                // only the item's status separates the two meanings.
                tv_refuse_order.setText("拒绝接单");
                tv_refuse_order.setVisibility(View.VISIBLE);
                tv_present_order.setVisibility(View.GONE);
                tv_connect_customer.setVisibility(View.GONE);
                tv_accept_order.setVisibility(View.VISIBLE);
                tv_order_doing.setVisibility(View.GONE);
                break;
            case 2://待确认
                service_type.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_price.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_money_unit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_service_time.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_service_remark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_order_status.setText("等待确认");
                Shader shader_order_enter_waiting = new LinearGradient(0, 0, 0, tv_order_status.getTextSize(), ContextCompat.getColor(mContext, R.color.color_15FFE4), ContextCompat.getColor(mContext, R.color.color_00A3D0), Shader.TileMode.CLAMP);
                tv_order_status.getPaint().setShader(shader_order_enter_waiting);
                tv_fail_reason.setVisibility(View.GONE);
                tv_delete_order.setVisibility(View.GONE);
                tv_refuse_order.setText("取消订单");
                tv_refuse_order.setVisibility(View.VISIBLE);
                // The present button is visible only in this status, and the refuse view is
                // relabelled alongside it.
                tv_present_order.setVisibility(View.VISIBLE);
                tv_connect_customer.setVisibility(View.GONE);
                tv_accept_order.setVisibility(View.GONE);
                tv_order_doing.setVisibility(View.GONE);
                break;
            case 3://进行中
                service_type.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_price.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_money_unit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_service_time.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_service_remark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_order_status.setText("进行中....");
                // This is a solid white fill made as a one-color gradient. Setting it replaces any
                // gradient a reused row still carries on the status view's paint.
                Shader shader_order_doing = new LinearGradient(0, 0, 0, tv_order_status.getTextSize(), ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white), Shader.TileMode.CLAMP);
                tv_order_status.getPaint().setShader(shader_order_doing);
                tv_fail_reason.setVisibility(View.GONE);
                tv_delete_order.setVisibility(View.GONE);
                tv_refuse_order.setVisibility(View.GONE);
                tv_present_order.setVisibility(View.GONE);
                tv_connect_customer.setVisibility(View.GONE);
                tv_accept_order.setVisibility(View.GONE);
                tv_order_doing.setVisibility(View.VISIBLE);
                break;
            case 4://已完成
                service_type.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_price.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_money_unit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_service_time.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_service_remark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_order_status.setText("订单完成");
                Shader shader_order_finish = new LinearGradient(0, 0, 0, tv_order_status.getTextSize(), ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white), Shader.TileMode.CLAMP);
                tv_order_status.getPaint().setShader(shader_order_finish);
                tv_fail_reason.setVisibility(View.GONE);
                // A finished order shows delete only; contact stays hidden, unlike the invalid
                // status.
                tv_delete_order.setVisibility(View.VISIBLE);
                tv_refuse_order.setVisibility(View.GONE);
                tv_present_order.setVisibility(View.GONE);
                tv_connect_customer.setVisibility(View.GONE);
                tv_accept_order.setVisibility(View.GONE);
                tv_order_doing.setVisibility(View.GONE);
                break;
            case 5://已失效
                // Status 5 dims all five text fields to color_595961. Statuses 1 to 4 use white
                // for title and price, and color_999999 for time and remark.
                service_type.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tv_price.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tv_money_unit.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tv_service_time.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tv_service_remark.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tv_order_status.setText("订单失效");
                // Both ends share the dimmed color, so the label is drawn in one flat tone.
                Shader shader_order_invalid = new LinearGradient(0, 0, 0, tv_order_status.getTextSize(), ContextCompat.getColor(mContext, R.color.color_595961), ContextCompat.getColor(mContext, R.color.color_595961), Shader.TileMode.CLAMP);
                tv_order_status.getPaint().setShader(shader_order_invalid);
                // The failure reason shows only when non-empty. Its text is set only in that case,
                // so a hidden view may keep an earlier order's text.
                if (TextUtils.isEmpty(item.getOrder_info().getRefuse_reason())) {
                    tv_fail_reason.setVisibility(View.GONE);
                } else {
                    tv_fail_reason.setVisibility(View.VISIBLE);
                    tv_fail_reason.setText("失效原因:" + item.getOrder_info().getRefuse_reason());
                }
                tv_delete_order.setVisibility(View.VISIBLE);
                tv_refuse_order.setVisibility(View.GONE);
                tv_present_order.setVisibility(View.GONE);
                tv_connect_customer.setVisibility(View.VISIBLE);
                tv_accept_order.setVisibility(View.GONE);
                tv_order_doing.setVisibility(View.GONE);
                break;
        }
        // These child views report clicks through the adapter's child-click callback. The avatar
        // and nickname are not in the list, so taps on them produce no callback from this adapter.
        helper.addOnClickListener(R.id.tv_delete_order, R.id.tv_refuse_order, R.id.tv_present_order, R.id.tv_connect_customer, R.id.tv_accept_order, R.id.tv_service_address);
    }
}
