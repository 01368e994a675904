// Stand-in for the AMap search SDK (an outside server, not available here): no network; input tips
// answer an empty list, reverse geocoding answers the city/address of the system properties
// amap.city and amap.address (the ones the AMapLocationClient stand-in reports).
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
