// Stand-in for the AMap search SDK (an outside server, not available here): no network; input tips
// answer an empty list, reverse geocoding answers the city/address of the system properties
// amap.city and amap.address (the ones the AMapLocationClient stand-in reports).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String city;

    RegeocodeAddress(String formatAddress, String city) {
        this.formatAddress = formatAddress;
        this.city = city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    /** The configured address names no building. */
    public String getBuilding() {
        return "";
    }

    public String getTownship() {
        return "";
    }
}
