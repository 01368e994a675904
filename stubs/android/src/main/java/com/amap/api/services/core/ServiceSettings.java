// Stand-in for the AMap search SDK (an outside server, not available here): no network; input tips
// answer an empty list, reverse geocoding answers the city/address of the system properties
// amap.city and amap.address (the ones the AMapLocationClient stand-in reports).
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
