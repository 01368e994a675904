/*
 * Binds a user's service cards: the style's cover, title and description, a remark with
 * placeholder text when it is empty, and a price whose suffix depends on the price mode. Taps on
 * the reserve button go to the adapter's child-click listener.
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

public class UserServiceAdapter extends BaseQuickAdapter<ServiceInfoBean, BaseViewHolder> {
    public Activity context;

    public UserServiceAdapter(Activity activity) {
        super(R.layout.item_rv_user_service);
        context=activity;
    }


    @Override
    public void convert(BaseViewHolder helper, ServiceInfoBean item) {
        RoundedImageView iv_avatar = helper.getView(R.id.iv_avatar);
        StyleInfoBean styleInfoBean = item.getStyle_info();
        ImageLoader.load(App.getInstance(), styleInfoBean.getCover_url(), iv_avatar);

        TextView tv_service_name = helper.getView(R.id.tv_service_name);
        tv_service_name.setText(styleInfoBean.getTitle());

        TextView tv_service_places = helper.getView(R.id.tv_service_places);
        tv_service_places.setText(item.getStyle_info().getDesc());

        TextView tv_service_remark = helper.getView(R.id.tv_service_remark);
        // TextUtils.isEmpty treats null and "" alike, and both show the fixed placeholder text.
        tv_service_remark.setText(TextUtils.isEmpty(item.getRemark())? "暂无备注":item.getRemark());

        TextView tv_service_price = helper.getView(R.id.tv_service_price);
        // Price mode 1 appends a per-hour suffix, and every other mode appends a per-session
        // suffix. For example, 200 becomes "200/小时" or "200/场".
        if(item.getPrice_mode()==1){
            tv_service_price.setText(item.getService_price()+"/小时");
        }else {
            tv_service_price.setText(item.getService_price()+"/场");
        }
        helper.addOnClickListener(R.id.tv_reserve_now);
    }
}
