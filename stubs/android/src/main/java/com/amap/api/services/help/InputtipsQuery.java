// Stand-in for the AMap search SDK (an outside server, not available here): no network; an input
// tip query answers one tip named by its keyword at the position of the system properties
// amap.latitude/amap.longitude, reverse geocoding answers the city/address of the system properties
// amap.city and amap.address (the ones the AMapLocationClient stand-in reports).
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
