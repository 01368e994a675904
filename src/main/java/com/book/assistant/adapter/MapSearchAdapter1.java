/*
 * Lists map search tips with their straight-line distance from the app's position, which is held
 * as strings in AppApi. The distance is followed by the district and address.
 */
package com.book.assistant.adapter;

import androidx.annotation.NonNull;

import com.amap.api.services.help.Tip;
import com.book.assistant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import api.AppApi;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.support.CoordinateConverter;

public class MapSearchAdapter1 extends BaseQuickAdapter<Tip, BaseViewHolder> {
    public MapSearchAdapter1() {
        super(R.layout.item_map_search1);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Tip item) {
        helper.setText(R.id.tv_title, item.getName());
        // The tip point is converted from GCJ-02 to WGS-84 before measuring. The results pass
        // through String and are parsed back to double for calculateDistance.
        String mLatitude = String.valueOf(CoordinateConverter.gcj02ToWgs84Lat(item.getPoint().getLatitude(), item.getPoint().getLongitude()));
        String mLongitude = String.valueOf(CoordinateConverter.gcj02ToWgs84Lng(item.getPoint().getLatitude(), item.getPoint().getLongitude()));
        Double mDistance = CoordinateConverter.calculateDistance(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude), Double.parseDouble(AppApi.latitude), Double.parseDouble(AppApi.longitude));
        String skillDistanceStr = "";
        // Values under 1000 are shown as metres, and larger ones are divided into kilometres. Both
        // are rounded half-up to one decimal through a BigDecimal built from Double.toString:
        // 812.46 becomes "812.5m" and 1534.27 becomes "1.5km".
        if (mDistance < 1000) {
            BigDecimal bigDecimaa = new BigDecimal(Double.toString(mDistance));
            double meter = bigDecimaa.setScale(1, RoundingMode.HALF_UP).doubleValue();
            skillDistanceStr = "" + meter + "m";
        } else {
            Double kMDistance = mDistance / 1000;
            BigDecimal bigDecimaa = new BigDecimal(Double.toString(kMDistance));
            double dd = bigDecimaa.setScale(1, RoundingMode.HALF_UP).doubleValue();
            skillDistanceStr = "" + dd + "km";
        }
        helper.setText(R.id.tv_address, skillDistanceStr + " " + item.getDistrict() + item.getAddress());
    }
}
