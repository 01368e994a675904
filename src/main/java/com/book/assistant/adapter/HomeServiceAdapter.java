/*
 * Binds each service offer to a home-list row. The cover image, title and description come from
 * the offer's style info, and the remark and price come from the offer itself. The reserve button
 * is registered as a child click, so the hosting screen gets it through the adapter's child-click
 * listener.
 */
package com.book.assistant.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.ServiceInfoBean;
import com.book.assistant.bean.StyleInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

public class HomeServiceAdapter extends BaseQuickAdapter<ServiceInfoBean, BaseViewHolder> {
    public Activity activity;

    public HomeServiceAdapter(Activity activity) {
        super(R.layout.item_rv_home_service);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ServiceInfoBean item) {

        RoundedImageView service_img = helper.getView(R.id.iv_avatar);
        StyleInfoBean style_info = item.getStyle_info();

        ImageLoader.load(App.getInstance(), style_info.getCover_url(), service_img);

        TextView mTvServiceName = helper.getView(R.id.tv_service_name);
        mTvServiceName.setText(style_info.getTitle());

        TextView mTvServicePlaces = helper.getView(R.id.tv_service_places);
        mTvServicePlaces.setText(item.getStyle_info().getDesc());

        TextView mTvServiceRemark = helper.getView(R.id.tv_service_remark);
        // TextUtils.isEmpty is true for null as well as "", so a missing remark shows the
        // placeholder text instead of a blank line.
        String remark = TextUtils.isEmpty(item.getRemark()) ? "暂无备注" : item.getRemark();
        mTvServiceRemark.setText(remark);

        TextView mTvServicePrice = helper.getView(R.id.tv_service_price);
        // Price mode 1 gets the hourly suffix and every other value gets the per-session one; for
        // example, price 200 in mode 1 shows "200/小时".
        if(item.getPrice_mode() == 1){
            mTvServicePrice.setText(item.getService_price()+"/小时");
        }else {
            mTvServicePrice.setText(item.getService_price()+"/场");

        }
        helper.addOnClickListener(R.id.tv_reserve_now);
    }
}
