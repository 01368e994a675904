// Stand-in for the AMap location SDK (a device service, not available here): answers with the position
// given by the system properties amap.latitude, amap.longitude, amap.city and amap.address.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation lastKnown;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void disableBackgroundLocation(boolean removeNotification) {
    }

    /** One fix at the configured position (GCJ-02), delivered on the main looper. */
    public void startLocation() {
        double latitude = Double.parseDouble(System.getProperty("amap.latitude", "39.908823"));
        double longitude = Double.parseDouble(System.getProperty("amap.longitude", "116.397470"));
        String city = option.needAddress ? System.getProperty("amap.city", "北京市") : "";
        String address = option.needAddress ? System.getProperty("amap.address", "北京市东城区东长安街") : "";
        AMapLocation location = new AMapLocation(latitude, longitude, city, address);
        lastKnown = location;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }
}
