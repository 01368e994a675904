/*
 * Binds the user's task orders to rows of item_task_list. Common fields are set first: service
 * icon and title, amount, address, time and remark. A switch on the order's service_status then
 * picks text colors, the status label and which of the cancel, delete and rate buttons show. For
 * orders waiting to be grabbed, it also picks how many applicant avatars appear. Clicks on the
 * three buttons are registered through the holder, so they reach the adapter's child-click
 * listener, which tells them apart by view id.
 */
package com.book.assistant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.bean.TaskListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

public class TaskListAdapter extends BaseQuickAdapter<TaskListBean.ListBean, BaseViewHolder> {
    public TaskListAdapter() {
        super(R.layout.item_task_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, final TaskListBean.ListBean bean) {
        // Every later read goes through order_info, so each bean must carry a non-null order_info
        // with a non-null style_info.
        StyleInfoBean styleInfo = bean.getOrder_info().getStyle_info();
        //服务类型图标
        RoundedImageView rivServiceType = holder.getView(R.id.riv_service_type);
        ImageLoader.load(App.getInstance(), styleInfo.getCover_url(), rivServiceType);
        //服务类型文案
        TextView tvServiceType = holder.getView(R.id.tv_service_type);
        //服务价格
        TextView tvPrice = holder.getView(R.id.tv_price);
        //金额单位
        TextView tvMoneyUnit = holder.getView(R.id.tv_money_unit);

        TextView tvServiceAddress = holder.getView(R.id.tv_service_address);
        //服务时间
        TextView tvServiceTime = holder.getView(R.id.tv_service_time);
        //服务备注信息
        TextView tvServiceRemark = holder.getView(R.id.tv_service_remark);
        //订单状态
        TextView tvOrderStatus = holder.getView(R.id.tv_order_status);
        //取消订单
        TextView tvCancelOrder = holder.getView(R.id.tv_cancel_order);
        // 删除订单
        TextView tvDeleteOrder = holder.getView(R.id.tv_delete_order);
        // 评价
        TextView tvMarkOrder = holder.getView(R.id.tv_mark_order);
        // 抢单头像组
        FrameLayout flrushServer = holder.getView(R.id.fl_rush_server);

        // Up to three applicant avatars; the third sits inside fl_avatar3, whose visibility is
        // switched as a unit.
        RoundedImageView rivAvatar1 = holder.getView(R.id.riv_avatar1);
        RoundedImageView rivAvatar2 = holder.getView(R.id.riv_avatar2);
        FrameLayout flAvatar3 = holder.getView(R.id.fl_avatar3);
        RoundedImageView rivAvatar3 = holder.getView(R.id.riv_avatar3);

        TextView tvRushAmount = holder.getView(R.id.tv_rush_amount);


        tvServiceType.setText(styleInfo.getTitle());
        // The amount is shown exactly as the order provides it, with no formatting.
        tvPrice.setText(bean.getOrder_info().getAmount());
        tvServiceAddress.setText("地点:" + bean.getOrder_info().getService_address() + bean.getOrder_info().getDetail_address());//详细地址
        tvServiceTime.setText("时间:" + bean.getOrder_info().getService_time());
        // A null or empty remark shows the placeholder "暂无备注" after the label instead of leaving
        // it bare.
        tvServiceRemark.setText("备注:" + (TextUtils.isEmpty(bean.getOrder_info().getRemark()) ? "暂无备注" : bean.getOrder_info().getRemark()));


        // Only statuses 5, 4, 3 and 0 have cases; any other value matches none, and this block
        // sets no colors, label or button visibility for it.
        switch (bean.getOrder_info().getService_status()) {
            // Expired orders gray out every text and offer only deletion.
            case 5://订单过期

                tvServiceType.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvMoneyUnit.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvServiceAddress.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvServiceTime.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvServiceRemark.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));

                tvOrderStatus.setText("订单失效");
                tvOrderStatus.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));


                tvCancelOrder.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.VISIBLE);
                tvMarkOrder.setVisibility(View.GONE);
                flrushServer.setVisibility(View.GONE);
                break;
            // Completed orders keep titles white and details gray, and offer both delete and rate.
            case 4://完成
                tvServiceType.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvMoneyUnit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvServiceAddress.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tvServiceTime.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tvServiceRemark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));

                tvOrderStatus.setText("订单完成");
                tvOrderStatus.setTextColor(App.getInstance().getResources().getColor(R.color.white));


                tvCancelOrder.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.VISIBLE);
                tvMarkOrder.setVisibility(View.VISIBLE);
                flrushServer.setVisibility(View.GONE);
                break;
            // Orders in progress show no action buttons at all.
            case 3://进行中
                tvServiceType.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvMoneyUnit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvServiceAddress.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tvServiceTime.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tvServiceRemark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tvOrderStatus.setText("服务中....");
                tvOrderStatus.setTextColor(App.getInstance().getResources().getColor(R.color.white));

                tvCancelOrder.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.GONE);
                tvMarkOrder.setVisibility(View.GONE);
                flrushServer.setVisibility(View.GONE);
                break;
            // Waiting orders offer cancel and show the avatar group; the applicant count below
            // then narrows what is visible.
            case 0://等待抢单
                tvServiceType.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvMoneyUnit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvServiceAddress.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tvServiceTime.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tvServiceRemark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvDeleteOrder.setVisibility(View.GONE);
                tvMarkOrder.setVisibility(View.GONE);
                flrushServer.setVisibility(View.VISIBLE);
                //未有抢单记录
                if (bean.getGrab_order_info().getApply_count() <= 0) {
                    tvOrderStatus.setText("等待抢单");
                    tvOrderStatus.setTextColor(App.getInstance().getResources().getColor(R.color.main_color));

                    flrushServer.setVisibility(View.GONE);
                } else if (bean.getGrab_order_info().getApply_count() == 1) {
                    tvOrderStatus.setText("1人抢单中");
                    tvOrderStatus.setTextColor(App.getInstance().getResources().getColor(R.color.color_FFCF68));

                    rivAvatar1.setVisibility(View.VISIBLE);

                    // The image loads only when the avatar list has exactly one entry; with any
                    // other size the view is shown but no image is loaded into it.
                    if (bean.getGrab_order_info().getUser_avatar().size() == 1) {
                        ImageLoader.load(App.getInstance(), bean.getGrab_order_info().getUser_avatar().get(0).getAvatar(), rivAvatar1);
                    }

                    rivAvatar2.setVisibility(View.GONE);
                    flAvatar3.setVisibility(View.GONE);

                } else if (bean.getGrab_order_info().getApply_count() == 2) {
                    tvOrderStatus.setText("2人抢单中");
                    tvOrderStatus.setTextColor(App.getInstance().getResources().getColor(R.color.color_FFCF68));

                    rivAvatar1.setVisibility(View.VISIBLE);
                    rivAvatar2.setVisibility(View.VISIBLE);
                    // Both images load only when the list holds exactly two entries.
                    if (bean.getGrab_order_info().getUser_avatar().size() == 2) {
                        ImageLoader.load(App.getInstance(), bean.getGrab_order_info().getUser_avatar().get(0).getAvatar(), rivAvatar1);
                        ImageLoader.load(App.getInstance(), bean.getGrab_order_info().getUser_avatar().get(1).getAvatar(), rivAvatar2);
                    }
                    flAvatar3.setVisibility(View.GONE);
                } else {
                    tvOrderStatus.setText(bean.getGrab_order_info().getApply_count() + "人抢单中");
                    tvOrderStatus.setTextColor(App.getInstance().getResources().getColor(R.color.color_FFCF68));

                    rivAvatar1.setVisibility(View.VISIBLE);
                    rivAvatar2.setVisibility(View.VISIBLE);
                    flAvatar3.setVisibility(View.VISIBLE);
                    // At least three avatar entries are needed, and only the first three are
                    // loaded.
                    if (bean.getGrab_order_info().getUser_avatar().size() >= 3) {
                        ImageLoader.load(App.getInstance(), bean.getGrab_order_info().getUser_avatar().get(0).getAvatar(), rivAvatar1);
                        ImageLoader.load(App.getInstance(), bean.getGrab_order_info().getUser_avatar().get(1).getAvatar(), rivAvatar2);
                        ImageLoader.load(App.getInstance(), bean.getGrab_order_info().getUser_avatar().get(2).getAvatar(), rivAvatar3);
                    }
                    // Shows the count minus two, so 5 applicants give "+3" and 3 give "+1".
                    tvRushAmount.setText("+" + (bean.getGrab_order_info().getApply_count() - 2));
                }
                break;
        }
        // Registered on every bind, including for buttons hidden by the status branch, so the
        // listener receives clicks only from whichever buttons are visible.
        holder.addOnClickListener(R.id.tv_cancel_order, R.id.tv_delete_order, R.id.tv_mark_order);
    }
}
