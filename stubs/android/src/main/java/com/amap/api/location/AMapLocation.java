// Stand-in for the AMap location SDK (a device service, not available here): answers with the position
// given by the system properties amap.latitude, amap.longitude, amap.city and amap.address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    private final int errorCode;
    private final String city;
    private final String address;

    public AMapLocation(double latitude, double longitude, String city, String address) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.errorCode = LOCATION_SUCCESS;
        this.city = city;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
