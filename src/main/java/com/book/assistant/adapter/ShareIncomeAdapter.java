/*
 * Binds income records to rows of item_share_income_list. It shows the server's avatar and
 * nickname from user_info, the service icon and title from the order's style_info, the order's
 * address and settlement time, and the cash amount and balance description from balance_info. It
 * keeps no state, and images load through ImageLoader with the application instance as context.
 */
package com.book.assistant.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.IncomeBean;
import com.book.assistant.bean.StyleInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

public class ShareIncomeAdapter extends BaseQuickAdapter<IncomeBean.ListBean, BaseViewHolder> {

    public ShareIncomeAdapter() {
        super(R.layout.item_share_income_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, final IncomeBean.ListBean bean) {
        //服务人员头像
        RoundedImageView rivServerAvatar = holder.getView(R.id.riv_server_avatar);
        ImageLoader.load(App.getInstance(), bean.getUser_info().getAvatar(), rivServerAvatar);
        //服务人员昵称
        TextView tvServerNickname = holder.getView(R.id.tv_server_nickname);
        tvServerNickname.setText(bean.getUser_info().getNickname());
        StyleInfoBean styleInfo = bean.getOrder_info().getStyle_info();
        //服务类型图标
        RoundedImageView rivServiceType = holder.getView(R.id.riv_service_type);
        ImageLoader.load(App.getInstance(), styleInfo.getCover_url(), rivServiceType);
        //服务类型文案
        TextView tvServiceType = holder.getView(R.id.tv_service_type);
        //服务价格
        TextView tvPrice = holder.getView(R.id.tv_price);
        // 服务地点信息
        TextView tvServiceAddress = holder.getView(R.id.tv_service_address);
        //结算时间
        TextView tvServiceTime = holder.getView(R.id.tv_service_time);
        //订单状态
        TextView tvOrderStatus = holder.getView(R.id.tv_order_status);

        tvServiceType.setText(styleInfo.getTitle());
        // A null balance_info leaves both the price and the status blank; otherwise the cash value
        // is turned into text by concatenating it with an empty string.
        tvPrice.setText(bean.getBalance_info() != null ? bean.getBalance_info().getCash() + "" : "");
        // The service address and detail address are joined after the label with no separator, so
        // "A区" and "3号" give "地点:A区3号".
        tvServiceAddress.setText("地点:" + bean.getOrder_info().getService_address() + bean.getOrder_info().getDetail_address());//详细地址
        tvServiceTime.setText("结算时间:" + bean.getOrder_info().getService_time());
        tvOrderStatus.setText(bean.getBalance_info() != null ? bean.getBalance_info().getBalance_desc() : "");
    }
}
