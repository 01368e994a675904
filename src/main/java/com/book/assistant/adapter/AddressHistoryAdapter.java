/*
 * Shows search history entries as a city line and a detail line, each with a delete button.
 */
package com.book.assistant.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.book.assistant.bean.AddressHistoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressHistoryAdapter extends BaseQuickAdapter<AddressHistoryBean, BaseViewHolder>{


    public AddressHistoryAdapter() {
        super(R.layout.item_rv_address_history);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AddressHistoryBean item) {
        TextView textView = helper.getView(R.id.tv_search_txt);
        textView.setText(item.getCityAddress());
        TextView tv_address_detail = helper.getView(R.id.tv_address_detail);
        tv_address_detail.setText(item.getDetailAddress());

        // Clicks on the delete icon go to the adapter's child-click listener rather than the row
        // click listener.
        helper.addOnClickListener(R.id.iv_delete_history);

    }

}
