/*
 * Lists year choices as text, and treats any value of zero or below as the generic "按年" entry
 * instead of a year number.
 */
package com.book.assistant.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectYearAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public SelectYearAdapter() {
        super(R.layout.item_rv_select_year);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Integer item) {
        TextView tvYear = (TextView) helper.getView(R.id.tv_year);
        // An item of 0 or below shows the label "按年". Any positive value n shows "n年", so 2023
        // becomes "2023年".
        if (item <= 0) {
            tvYear.setText("按年");
        } else {
            tvYear.setText(item + "年");
        }
    }
}
