// Stand-in for the AMap 3D map SDK (a native map renderer, not available here): a plain view that
// draws no map but keeps the camera and reports its moves to the listener.
package com.amap.api.maps;

public final class UiSettings {
    boolean rotateGesturesEnabled = true;
    boolean zoomControlsEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
