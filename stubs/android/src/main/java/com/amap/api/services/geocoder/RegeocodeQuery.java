// Stand-in for the AMap search SDK (an outside server, not available here): no network; input tips
// answer an empty list, reverse geocoding answers the city/address of the system properties
// amap.city and amap.address (the ones the AMapLocationClient stand-in reports).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
