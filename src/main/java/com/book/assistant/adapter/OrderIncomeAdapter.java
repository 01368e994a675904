/*
 * Binds one income record to each row of an order income list, using the row layout given to
 * BaseQuickAdapter. convert fills the avatar and nickname from user_info, and fills the service
 * details, price and status from order_info, its style_info and balance_info. Each section is
 * filled only when its source object is present, and missing balance data shows empty text or a
 * default label.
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
import com.book.assistant.bean.IncomeBean;
import com.book.assistant.bean.StyleInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

public class OrderIncomeAdapter extends BaseQuickAdapter<IncomeBean.ListBean, BaseViewHolder> {
    public OrderIncomeAdapter() {
        super(R.layout.item_order_income_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IncomeBean.ListBean item) {
        // A null item leaves the recycled row's views as they were.
        if (item == null) return;
        View view_line = helper.getView(R.id.view_line);
        // The separator line is hidden only on the first row, so dividers appear between rows.
        if (helper.getLayoutPosition() == 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        if (item.getUser_info() != null) {
            RoundedImageView riv_server_avatar = helper.getView(R.id.riv_server_avatar);
            // An empty or null avatar URL shows the bundled default avatar instead of loading an
            // image.
            if (!TextUtils.isEmpty(item.getUser_info().getAvatar())) {
                ImageLoader.load(App.getInstance(), item.getUser_info().getAvatar(), riv_server_avatar);
            } else {
                riv_server_avatar.setImageResource(R.mipmap.default_avatar);
            }
            TextView tv_server_nickname = helper.getView(R.id.tv_server_nickname);
            tv_server_nickname.setText(item.getUser_info().getNickname());
        }
        // All service fields below need both order_info and its style_info; if either is absent,
        // they keep whatever the row already showed.
        if (item.getOrder_info() != null && item.getOrder_info().getStyle_info() != null) {
            StyleInfoBean symbol = item.getOrder_info().getStyle_info();
            RoundedImageView riv_service_type = helper.getView(R.id.riv_service_type);
            ImageLoader.load(App.getInstance(), symbol.getCover_url(), riv_service_type);
            TextView tv_service_type = helper.getView(R.id.tv_service_type);
            TextView tv_price = helper.getView(R.id.tv_price);
            TextView tv_service_address = helper.getView(R.id.tv_service_address);
            TextView tv_service_time = helper.getView(R.id.tv_service_time);
            TextView tv_service_remark = helper.getView(R.id.tv_service_remark);
            TextView tv_income_txt = helper.getView(R.id.tv_income_txt);
            TextView tv_order_status = helper.getView(R.id.tv_order_status);

            // Vertical gradient text colour
            Shader shader = new LinearGradient(0, 0, 0, tv_order_status.getTextSize(),
                    ContextCompat.getColor(mContext, R.color.start_color), ContextCompat.getColor(mContext, R.color.end_color), Shader.TileMode.CLAMP);
            // The gradient spans 0 to the text size in pixels on the y axis, and CLAMP keeps the
            // end colour beyond that span.
            tv_order_status.getPaint().setShader(shader);

            tv_service_type.setText(symbol.getTitle());
            // Cash is turned into text by concatenation; without balance_info the price is blank.
            tv_price.setText(item.getBalance_info() != null ? item.getBalance_info().getCash() + "" : "");
            // The address and the detail address are joined with no separator after the location
            // label.
            tv_service_address.setText("地点:" + item.getOrder_info().getService_address() + item.getOrder_info().getDetail_address());
            tv_service_time.setText("时间:" + item.getOrder_info().getService_time());
            tv_service_remark.setText("备注:" + (TextUtils.isEmpty(item.getOrder_info().getRemark()) ? "暂无备注" : item.getOrder_info().getRemark()));
            tv_order_status.setText(item.getBalance_info() != null ? item.getBalance_info().getBalance_desc() : "");
            // The income label falls back to the fixed text when balance_info or its type name is
            // missing or empty.
            if (item.getBalance_info() != null && !TextUtils.isEmpty(item.getBalance_info().getBalance_type_name())) {
                tv_income_txt.setText(item.getBalance_info().getBalance_type_name());
            } else {
                tv_income_txt.setText("收益金额");
            }

        }
    }
}
