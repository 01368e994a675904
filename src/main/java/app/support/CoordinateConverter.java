/*
 * Shifts coordinates by the offset polynomials in the two transform methods and measures distance
 * with the AMap SDK. Each transform takes its input relative to longitude 105 and latitude 35.
 * Each gcj02ToWgs84 method scales one offset into degrees and subtracts it from the input.
 */
package app.support;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {

    public static double transformLat(double x, double y) {
        double res = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        res += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        res += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        res += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return res;
    }

    public static double transformLng(double x, double y) {
        double res = 300 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        res += (20.0 * Math.sin(6.0 * x * Math.PI) + 20 * Math.sin(2 * x * Math.PI)) * 2.0 / 3.0;
        res += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        res += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return res;
    }

    // 6335552.717000426 为地球半径 6378245.0 乘以 (1 - 偏心率平方 0.006693421622965943)
    public static double gcj02ToWgs84Lat(double lat, double lon) {
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - 0.006693421622965943 * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature, a(1-e²)/(1-e² sin²φ)^1.5, times π/180,
        // turning the offset into degrees of latitude. The offset is evaluated once at the input
        // point, with no iteration.
        dLat = (dLat * 180.0) / (6.335552717000426E06 / (magic * sqrtMagic) * Math.PI);
        double mgLat = lat - dLat;
        return mgLat;
    }

    public static double gcj02ToWgs84Lng(double lat, double lon) {
        double dLon = transformLng(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        double sqrtMagic = Math.sqrt(1 - 0.006693421622965943 * magic * magic);
        // Uses the prime-vertical radius a/sqrt(1-e² sin²φ) times cos φ, the length of one radian
        // of longitude at this latitude.
        dLon = (dLon * 180.0) / (6378245.0 / sqrtMagic * Math.cos(radLat) * Math.PI);
        double mgLon = lon - dLon;
        return mgLon;
    }


    public static Double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        // 计算两点之间的距离
        float distance = AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
        // The float from AMap is widened and boxed, so the result is never null.
        return (double) distance;
    }
}
