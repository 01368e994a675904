/*
 * Binds an order-selection row: the server's avatar and nickname, then the order's style cover,
 * title, yen-prefixed amount, address, time and remark. The service status chooses the status text
 * and its colouring, which is a gradient for status 1 and plain colours otherwise, along with the
 * title, price and unit colours. It also decides whether a failure reason is shown. The status
 * paint's shader is cleared before the switch, so the gradient from a recycled status-1 row does
 * not carry over.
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

public class SelectOrderAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {
    
    /**
     * Every row uses the item_rv_select_order layout, and the adapter starts with no data list.
     */
    public SelectOrderAdapter(){
        super(R.layout.item_rv_select_order);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderDetailBean item) {
        RoundedImageView headerView = (RoundedImageView) helper.getView(R.id.riv_server_avatar);
        // Avatar and nickname come from the item's user_info, which must be non-null, while every
        // other field reads order_info.
        ImageLoader.load(App.getInstance(), item.getUser_info().getAvatar(), headerView);


        ((TextView) helper.getView(R.id.tv_server_nickname)).setText(item.getUser_info().getNickname());


        StyleInfoBean styleInfo = item.getOrder_info().getStyle_info();

        ImageLoader.load(App.getInstance(), styleInfo.getCover_url(), (RoundedImageView) helper.getView(R.id.riv_service_type));

        TextView tvTitle = (TextView) helper.getView(R.id.tv_service_type);
        tvTitle.setText(styleInfo.getTitle());

        TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
        // The amount is prefixed with a yen sign, so "120" is shown as "￥120".
        tvPrice.setText("￥" + item.getOrder_info().getAmount());

        ((TextView) helper.getView(R.id.tv_service_address)).setText("地点:" + item.getOrder_info().getService_address() + item.getOrder_info().getDetail_address());
        ((TextView) helper.getView(R.id.tv_service_time)).setText("时间:" + item.getOrder_info().getService_time());
        ((TextView) helper.getView(R.id.tv_service_remark)).setText("备注:" + (TextUtils.isEmpty(item.getOrder_info().getRemark()) ? "暂无备注" : item.getOrder_info().getRemark()));

        TextView tvUnit = helper.getView(R.id.tv_money_unit);
        TextView tvFailReason = helper.getView(R.id.tv_fail_reason);
        TextView tvOrderStatus = helper.getView(R.id.tv_order_status);
        // Status values other than 1 to 5 match no case and leave the recycled row's other styling
        // as it was.
        tvOrderStatus.getPaint().setShader(null);
        // Statuses 1 to 4 keep the title, price and unit white and hide the failure reason. Status
        // 5 greys them and may show the reason.
        switch (item.getOrder_info().getService_status()) {
            case 1://等待接单
                // The gradient runs vertically from y = 0 to the text size, from start_color to
                // end_color, clamped beyond. Because the shader paints the glyphs, no text colour
                // is set in this case.
                tvOrderStatus.getPaint().setShader(new LinearGradient(0, 0, 0, tvOrderStatus.getTextSize(), ContextCompat.getColor(App.getInstance(), R.color.start_color), ContextCompat.getColor(App.getInstance(), R.color.end_color), Shader.TileMode.CLAMP));
                tvOrderStatus.setText("等待接单");

                tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvUnit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                // Statuses 1 to 4 hide the reason view explicitly, so a recycled row that last
                // showed a status-5 reason does not keep it.
                tvFailReason.setVisibility(View.GONE);
                break;
            case 2://等待确认
                tvOrderStatus.setText("等待确认");
                tvOrderStatus.setTextColor(App.getInstance().getResources().getColor(R.color.color_9EE4FE));

                tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvUnit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvFailReason.setVisibility(View.GONE);
                break;
            case 3://进行中
                tvOrderStatus.setText("进行中....");
                tvOrderStatus.setTextColor(App.getInstance().getResources().getColor(R.color.white));

                tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvUnit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvFailReason.setVisibility(View.GONE);
                break;
            case 4://已完成
                tvOrderStatus.setText("订单完成");
                tvOrderStatus.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvUnit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvFailReason.setVisibility(View.GONE);

                break;
            case 5://已失效
                tvOrderStatus.setText("订单失效");
                // Expired orders grey the status text with color_595961 to match the title, price
                // and unit.
                tvOrderStatus.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvUnit.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));

                // The reason row appears only when refuse_reason is non-empty, as "失效原因:" plus the
                // reason. Otherwise it is hidden.
                if (TextUtils.isEmpty(item.getOrder_info().getRefuse_reason())) {
                    tvFailReason.setVisibility(View.GONE);
                } else {
                    tvFailReason.setVisibility(View.VISIBLE);
                    tvFailReason.setText("失效原因:" + item.getOrder_info().getRefuse_reason());
                }
                break;
        }


    }
}
