/*
 * Lists base price tiers with a unit label and greys out tiers above the current user's server
 * level.
 */
package com.book.assistant.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.ServiceInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.database.AppDatabaseManager;

import app.support.KvStore;

public class BasePriceAdapter extends BaseQuickAdapter<ServiceInfoBean.BasePriceConfigBean, BaseViewHolder> {

    public int priceUnit;


    public BasePriceAdapter() {
        super(R.layout.item_rv_base_price);
        // Defaults to 2, which shows the per-session unit; only 1 switches to the per-hour unit.
        priceUnit = 2;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ServiceInfoBean.BasePriceConfigBean item) {
        TextView tv_base_price = helper.getView(R.id.tv_base_price);
        TextView tv_price_unlock = helper.getView(R.id.tv_price_unlock);
        tv_base_price.setText(item.getPrice() + (priceUnit == 1 ? "元/小时" : "元/场"));

        // Each bind reads the user's record using the stored uid (0 if absent). Tiers with a level
        // at or below server_level show as unlocked with white text; higher tiers show the number
        // of good-review orders needed.
        if (AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L)).getServer_level() >= item.getLevel()) {
            tv_base_price.setTextColor(App.getInstance().getResources().getColor(R.color.white));
            tv_price_unlock.setText("");
        } else {
            tv_base_price.setTextColor(App.getInstance().getResources().getColor(R.color.color_ababb1));
            tv_price_unlock.setText(item.getFull_marks_count() + "个好评订单解锁");
        }
    }
}
