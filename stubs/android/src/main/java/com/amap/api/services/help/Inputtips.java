// Stand-in for the AMap search SDK (an outside server, not available here): no network; an input
// tip query answers one tip named by its keyword at the position of the system properties
// amap.latitude/amap.longitude, reverse geocoding answers the city/address of the system properties
// amap.city and amap.address (the ones the AMapLocationClient stand-in reports).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * No tip server here: a non-empty keyword answers one tip of that name at the configured
     * position, an empty one an empty list; with the success code, on the main looper.
     */
    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        if (query.keyword != null && !query.keyword.trim().isEmpty()) {
            LatLonPoint point = new LatLonPoint(Double.parseDouble(System.getProperty("amap.latitude", "39.908823")),
                    Double.parseDouble(System.getProperty("amap.longitude", "116.397470")));
            String city = query.city == null || query.city.isEmpty() ? System.getProperty("amap.city", "北京市") : query.city;
            tips.add(new Tip(query.keyword.trim(), query.keyword.trim(), city, point));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
