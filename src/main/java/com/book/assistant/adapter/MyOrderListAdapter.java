/*
 * Binds each order in a list to one row of item_my_order_list. BaseQuickAdapter inflates the row
 * and calls convert for each bound position. convert first fills the header: user avatar and
 * nickname, service cover and title, price, address, time and remark. It then switches on the
 * order's service status to set text colors, the status label and its gradient, and which action
 * buttons show. No clicks are handled here. The action buttons, avatar, nickname and address are
 * registered as child clicks, so they reach whatever listener the owning screen sets on the
 * adapter.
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

import app.support.TimeUtil;

public class MyOrderListAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {

    /**
     * Passes only the row layout to BaseQuickAdapter, which inflates it for each new holder. No
     * data list is given here, so the owner has to supply the orders later.
     */
    public MyOrderListAdapter() {
        super(R.layout.item_my_order_list);
    }

    /**
     * Runs for every bind, including when a recycled holder is reused for another order. Every
     * view whose look depends on the status is therefore set again in each branch; a view left
     * untouched would keep the last order's state. The item, its user info, its order info and its
     * style info are all dereferenced without checks, so each must be non-null.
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
        TextView tv_connect_customer = (TextView) helper.getView(R.id.tv_connect_customer);
        TextView tv_cancel_order = (TextView) helper.getView(R.id.tv_cancel_order);
        TextView tv_delete_order = (TextView) helper.getView(R.id.tv_delete_order);
        TextView tv_mark_order = (TextView) helper.getView(R.id.tv_mark_order);
        TextView tv_remind_receive = (TextView) helper.getView(R.id.tv_remind_receive);
        TextView tv_again_order = (TextView) helper.getView(R.id.tv_again_order);
        TextView tv_push_it = (TextView) helper.getView(R.id.tv_push_it);
        TextView tv_order_doing = (TextView) helper.getView(R.id.tv_order_doing);

        // Builds a vertical gradient from start_color at y=0 to end_color at y=textSize, and CLAMP
        // holds end_color past that point. For example, with a 42px text size the color changes
        // over the first 42px and stays end_color below. A shader on the paint takes the place of
        // the plain text color when drawing, so later setTextColor calls do not change how the
        // address looks.
        Shader shader = new LinearGradient(0, 0, 0, tv_service_address.getTextSize(), ContextCompat.getColor(mContext, R.color.start_color), ContextCompat.getColor(mContext, R.color.end_color), Shader.TileMode.CLAMP);
        tv_service_address.getPaint().setShader(shader);

        service_type.setText(style_info.getTitle());
        tv_price.setText("￥" + item.getOrder_info().getAmount());
        // The address and detail address are joined with no separator. For example, "X Road" and
        // "Room 2" become "地点:X RoadRoom 2".
        tv_service_address.setText("地点:" + item.getOrder_info().getService_address() + item.getOrder_info().getDetail_address());
        tv_service_time.setText("时间:" + item.getOrder_info().getService_time());
        // TextUtils.isEmpty is true for both null and "". Either one shows the 暂无备注 placeholder
        // after the prefix instead of a blank.
        tv_service_remark.setText("备注:" + (TextUtils.isEmpty(item.getOrder_info().getRemark()) ? "暂无备注" : item.getOrder_info().getRemark()));

        // Only statuses 1 to 5 are handled. Any other value matches no case, so the colors, status
        // text, status shader and button visibility stay as the reused holder last had them.
        switch (item.getOrder_info().getService_status()) {
            case 1://待接单
                service_type.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_price.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_money_unit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_service_time.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_service_remark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_order_status.setText("等待接单");
                // Each branch installs its own status shader on the status view's paint. Without
                // this, a gradient left by a previous order would keep overriding the color of the
                // new label.
                Shader shader_order_waiting = new LinearGradient(0, 0, 0, tv_order_status.getTextSize(), ContextCompat.getColor(mContext, R.color.start_color), ContextCompat.getColor(mContext, R.color.end_color), Shader.TileMode.CLAMP);
                tv_order_status.getPaint().setShader(shader_order_waiting);
                tv_fail_reason.setVisibility(View.GONE);
                tv_connect_customer.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_delete_order.setVisibility(View.GONE);
                tv_mark_order.setVisibility(View.GONE);
                tv_remind_receive.setVisibility(View.VISIBLE);
                // The remind button becomes active once the current time, converted by
                // TimeUtil.toSeconds, reaches remind_time, and equality counts as reached. Before
                // that it shows the already-reminded state with the disabled background.
                if (TimeUtil.toSeconds(System.currentTimeMillis()) >= item.getOrder_info().getRemind_time()) {
                    tv_remind_receive.setText("提醒接单");
                    tv_remind_receive.setBackgroundResource(R.drawable.shape_btn_able_bg_6);
                } else {
                    tv_remind_receive.setText("已提醒");
                    tv_remind_receive.setBackgroundResource(R.drawable.shape_btn_unable_bg_6);
                }
                tv_again_order.setVisibility(View.GONE);
                tv_push_it.setVisibility(View.GONE);
                tv_order_doing.setVisibility(View.GONE);
                break;
            // Awaiting confirmation offers cancel and the urge button. The remind button used in
            // status 1 is hidden.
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
                tv_connect_customer.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_delete_order.setVisibility(View.GONE);
                tv_mark_order.setVisibility(View.GONE);
                tv_remind_receive.setVisibility(View.GONE);
                tv_again_order.setVisibility(View.GONE);
                tv_push_it.setVisibility(View.VISIBLE);
                // Urging is offered only when enable_urge is exactly 1. Zero or any other value
                // shows the already-urged label on the disabled background. The button stays
                // visible in both cases.
                if (item.getOrder_info().getEnable_urge() == 1) {
                    tv_push_it.setText("催一下");
                    tv_push_it.setBackgroundResource(R.drawable.shape_btn_able_bg_6);
                } else {
                    tv_push_it.setText("已催促");
                    tv_push_it.setBackgroundResource(R.drawable.shape_btn_unable_bg_6);
                }
                tv_order_doing.setVisibility(View.GONE);
                break;
            case 3://进行中
                service_type.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_price.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_money_unit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_service_time.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_service_remark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tv_order_status.setText("进行中....");
                // Both ends of this gradient are white, so it acts as a solid white fill. It still
                // has to be set, because that is what clears a colored gradient from an earlier
                // order.
                Shader shader_order_doing = new LinearGradient(0, 0, 0, tv_order_status.getTextSize(), ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white), Shader.TileMode.CLAMP);
                tv_order_status.getPaint().setShader(shader_order_doing);
                tv_fail_reason.setVisibility(View.GONE);
                tv_connect_customer.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_delete_order.setVisibility(View.GONE);
                tv_mark_order.setVisibility(View.GONE);
                tv_remind_receive.setVisibility(View.GONE);
                tv_again_order.setVisibility(View.GONE);
                tv_push_it.setVisibility(View.GONE);
                // In progress shows only the progress indicator; every action button is hidden.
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
                tv_connect_customer.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                // A finished order can be deleted or ordered again. The rating button depends on
                // is_comment below.
                tv_delete_order.setVisibility(View.VISIBLE);
                // With is_comment equal to 1 the rating button is hidden, even though its text is
                // still updated. Any other value shows it with the rate prompt.
                if (item.getOrder_info().getIs_comment() == 1) {
                    tv_mark_order.setText("已评价");
                    tv_mark_order.setVisibility(View.GONE);
                } else {
                    tv_mark_order.setText("点击评价");
                    tv_mark_order.setVisibility(View.VISIBLE);
                }
                tv_remind_receive.setVisibility(View.GONE);
                tv_again_order.setVisibility(View.VISIBLE);
                tv_push_it.setVisibility(View.GONE);
                tv_order_doing.setVisibility(View.GONE);
                break;
            case 5://已失效
                // Invalid orders are dimmed to color_595961. This includes the time and remark,
                // which every other branch sets to color_999999.
                service_type.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tv_price.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tv_money_unit.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tv_service_time.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tv_service_remark.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tv_order_status.setText("订单失效");
                Shader shader_order_invalid = new LinearGradient(0, 0, 0, tv_order_status.getTextSize(), ContextCompat.getColor(mContext, R.color.color_595961), ContextCompat.getColor(mContext, R.color.color_595961), Shader.TileMode.CLAMP);
                tv_order_status.getPaint().setShader(shader_order_invalid);
                // The failure-reason line appears only when the refuse reason is non-empty. Its
                // text is written only in that case, so while hidden it may still hold an earlier
                // order's reason.
                if (TextUtils.isEmpty(item.getOrder_info().getRefuse_reason())) {
                    tv_fail_reason.setVisibility(View.GONE);
                } else {
                    tv_fail_reason.setVisibility(View.VISIBLE);
                    tv_fail_reason.setText("失效原因:" + item.getOrder_info().getRefuse_reason());
                }
                // An invalid order is the only status that shows contact, alongside delete and
                // order again.
                tv_connect_customer.setVisibility(View.VISIBLE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_delete_order.setVisibility(View.VISIBLE);
                tv_mark_order.setVisibility(View.GONE);
                tv_remind_receive.setVisibility(View.GONE);
                tv_again_order.setVisibility(View.VISIBLE);
                tv_push_it.setVisibility(View.GONE);
                tv_order_doing.setVisibility(View.GONE);
                break;
        }
        // Registers these child views for BaseQuickAdapter's child-click callback, which reports
        // the clicked view id and the position. It runs after the switch on every bind, whatever
        // the status. Buttons that are GONE are registered too, but they receive no taps while
        // hidden.
        helper.addOnClickListener(R.id.tv_connect_customer, R.id.tv_cancel_order, R.id.tv_delete_order
                , R.id.tv_mark_order, R.id.tv_remind_receive, R.id.tv_again_order, R.id.tv_push_it
                , R.id.riv_server_avatar, R.id.tv_server_nickname, R.id.tv_service_address);
    }

}
