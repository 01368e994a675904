/*
 * Lists month choices as text, and treats any value of zero or below as the generic "按月" entry
 * instead of a month number.
 */
package com.book.assistant.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectMonthAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public SelectMonthAdapter() {
        super(R.layout.item_rv_select_month);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Integer item) {
        TextView tvMonth = (TextView) helper.getView(R.id.tv_month);
        // An item of 0 or below shows the label "按月". Any positive value n shows "n月", so 3
        // becomes "3月".
        if (item <= 0) {
            tvMonth.setText("按月");
        } else {
            tvMonth.setText(item + "月");
        }
    }
}
