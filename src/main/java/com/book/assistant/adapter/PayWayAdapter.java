/*
 * Lists payment methods, each with its icon and name, and marks the one whose type equals
 * selectedType.
 */
package com.book.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.book.assistant.bean.base.PayWayBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PayWayAdapter extends BaseQuickAdapter<PayWayBean, BaseViewHolder> {
    /**
     * Starts as type 1, so the method with type 1 is marked until setSelectedType is called.
     */
    public int selectedType = 1;
    public PayWayAdapter() {
        super(R.layout.item_rv_pay_way);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PayWayBean item) {
        ImageView iv_pay_way = helper.getView(R.id.iv_pay_way);
        iv_pay_way.setImageResource(item.getPayWayRes());
        TextView tv_pay_way_name = helper.getView(R.id.tv_pay_way_name);
        tv_pay_way_name.setText(item.getPayWayName());
        ImageView iv_select = helper.getView(R.id.iv_select);
        // Only the row whose type equals the selection gets the selected icon; all others are
        // reset to unselected, which recycled rows need.
        if (selectedType == item.getPayWayType()){
            iv_select.setImageResource(R.mipmap.reason_select);
        }else {
            iv_select.setImageResource(R.mipmap.reason_unselect);
        }
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        // Every row is rebound so the old and new choices both update.
        notifyDataSetChanged();
    }

    public int getSelectedType() {
        return selectedType;
    }
}
