// Stand-in for the AMap 3D map SDK (a native map renderer, not available here): a plain view that
// draws no map but keeps the camera and reports its moves to the listener.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
