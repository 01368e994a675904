// Stand-in for the AMap 3D map SDK (a native map renderer, not available here): a plain view that
// draws no map but keeps the camera and reports its moves to the listener.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
