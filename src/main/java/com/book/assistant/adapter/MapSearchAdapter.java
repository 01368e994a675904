/*
 * Shows map search tips as rows with the tip name over its location text.
 */
package com.book.assistant.adapter;

import androidx.annotation.NonNull;

import com.amap.api.services.help.Tip;
import com.book.assistant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MapSearchAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
    public MapSearchAdapter() {
        super(R.layout.item_map_search);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Tip item) {
        helper.setText(R.id.tv_title, item.getName());
        // If the name contains the bus-stop or subway-station string resource, only the district
        // is shown. Otherwise district and address are concatenated with no separator. mContext is
        // the context held by BaseQuickAdapter.
        if (item.getName().contains(mContext.getString(R.string.bus_stop)) || item.getName().contains(mContext.getString(R.string.subway_station))) {
            helper.setText(R.id.tv_address, item.getDistrict());
        } else {
            helper.setText(R.id.tv_address, item.getDistrict() + item.getAddress());
        }
    }
}
