// Stand-in for the AMap location SDK (a device service, not available here): answers with the position
// given by the system properties amap.latitude, amap.longitude, amap.city and amap.address.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
