// Stand-in for the AMap location SDK (a device service, not available here): answers with the position
// given by the system properties amap.latitude, amap.longitude, amap.city and amap.address.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * Android's AMap location SDK also offers Battery_Saving and Device_Sensors modes; this stub
     * has only Hight_Accuracy.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTPS }

    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTPS;
    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean needAddress = true;
    boolean onceLocation;
    boolean onceLocationLatest;
    boolean mockEnable;

    public static void setLocationProtocol(AMapLocationProtocol p) {
        protocol = p;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }
}
