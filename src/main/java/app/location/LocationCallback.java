package app.location;

import com.amap.api.location.AMapLocation;

/**
 * LocationHelper hands each location result to this callback.
 */
public interface LocationCallback {

    void onLocationChanged(AMapLocation location);
}
