/*
 * Lists map search tips with each place name above its district and address.
 */
package com.book.assistant.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.services.help.Tip;
import com.book.assistant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CitySearchAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

    public CitySearchAdapter() {
        super(R.layout.item_city_search);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Tip item) {

        View view_line = helper.getView(R.id.view_line);
        int picPosition = helper.getLayoutPosition();
        // The first row hides its divider line, so no line is drawn above the list.
        if (picPosition == 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_title, item.getName());
        // District and address are joined with no separator.
        helper.setText(R.id.tv_content, item.getDistrict() + item.getAddress());
    }

}
