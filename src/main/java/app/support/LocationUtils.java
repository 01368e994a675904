/*
 * Checks whether any location provider is on. It also opens the system location settings screen
 * for a result, from either an Activity or a Fragment.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

public class LocationUtils {

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return true; // 没有 LocationManager，默认继续
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean net = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either GPS or network being on is enough; only both off gives false.
        return gps || net;
    }

    /**
     * 跳转到系统定位设置页（带返回结果，配合 onActivityResult 使用）
     */
    public static void openLocationSettings(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到系统定位设置页（Fragment 场景）
     */
    public static void openLocationSettings(Fragment fragment, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Starting from the Fragment routes the result to the Fragment's own onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
