/*
 * Opens a third-party map app with a driving route to a destination, either directly through a
 * launch method or through a dialog that lets the user pick Amap, Tencent or Baidu. Each launch
 * method builds an app-specific URI string, binds the intent to the target package and starts
 * ACTION_VIEW. Only the Baidu path first passes coordinates through convertToBd09. An origin is
 * added only when fromLat is nonzero, so the dialog path, which passes 0, sends no start point.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.book.assistant.App;
import com.book.assistant.ui.dialog.SelectMapDialog;

import listener.MapCallback;

public class MapNavigator {
    /**
     * Holds the most recently created dialog; each call to showNavigationDialog replaces it.
     */
    public static SelectMapDialog mapDialog;

    public static double[] convertToBd09(double lat, double lng) {
        double x = lat;
        double y = lng;

        // 将 gcj-02 坐标转换成 bd 坐标
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double lon = z * Math.cos(theta) + 0.0065;
        double lat2 = z * Math.sin(theta) + 0.006;

        // The first element is the cosine term plus 0.0065 and the second is the sine term plus
        // 0.006; callers read [0] and then [1].
        return new double[]{lon, lat2};
    }

    public static boolean isPackageInstalled(String str) {
        AppLog.e2("dev-56415641564-1-" + str);
        PackageInfo packageInfo = null;
        PackageManager packageManager = App.getInstance().getPackageManager();
        try {
            AppLog.e2("dev-56415641564-2-");
            // Throws NameNotFoundException when no package with that name is visible, and that
            // case becomes false below; GET_ACTIVITIES only adds activity details to the result.
            packageInfo = packageManager.getPackageInfo(str, PackageManager.GET_ACTIVITIES);
            AppLog.e2("dev-56415641564-3-" + packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e2("dev-56415641564-4-" + e.getMessage());
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        }
        return true;

    }

    /**
     * 检查百度地图 APP 是否安装
     */
    public static boolean isBaiduMapInstalled() {
        return isPackageInstalled("com.baidu.BaiduMap");
    }

    /**
     * 检查高德地图 APP 是否安装
     */
    public static boolean isAmapInstalled() {
        return isPackageInstalled("com.autonavi.minimap");
    }

    /**
     * 检查腾讯地图 APP 是否安装
     */
    public static boolean isTencentMapInstalled() {
        return isPackageInstalled("com.tencent.map");
    }

    /**
     * 调起百度地图 APP 进行导航
     *
     * @param fromLat 起点
     * @param fromLng 起点
     * @param endLat  终点
     * @param endLng  终点
     */
    public static void launchBaiduMap(Context context, double fromLat, double fromLng, String fromName, double endLat, double endLng, String endName) {
        double[] lonlat = convertToBd09(endLat, endLng);
        endLat = lonlat[0];
        endLng = lonlat[1];
        StringBuilder bdUri = new StringBuilder("baidumap://map/direction?mode=driving&");
        // Zero latitude is taken to mean "no origin", so a real origin on the equator is also left
        // out of the URI.
        if (fromLat != 0) {
            lonlat = convertToBd09(fromLat, fromLng);
            fromLat = lonlat[0];
            fromLng = lonlat[1];
            bdUri.append("origin=").append("latlng:").append(fromLat + "," + fromLng).append("|name:").append(fromName);
        }
        // The destination name is URI-encoded so spaces and non-ASCII characters stay one query
        // value.
        bdUri.append("&destination=").append("latlng:").append(endLat + "," + endLng).append("|name:").append(Uri.encode(endName));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(bdUri.toString()));
        // Because of setPackage, startActivity throws ActivityNotFoundException if that app is
        // missing, so callers check isBaiduMapInstalled first, as showNavigationDialog does.
        context.startActivity(intent);
    }

    /**
     * 调起高德地图 APP 进行导航
     *
     * @param fromLat 起点
     * @param fromLng 起点
     * @param endLat  终点
     * @param endLng  终点
     */
    public static void launchAmap(Activity context, double fromLat, double fromLng, String fromName, double endLat, double endLng, String endName) {
        StringBuilder appUri = new StringBuilder("amapuri://route/plan?sourceApplication=exampleapp");
        if (fromLat != 0) {
            appUri
                    .append("&sname=").append(fromName)
                    .append("&slat=").append(fromLat)
                    .append("&slon=").append(fromLng);
        }
        // Coordinates go in as given, with no conversion; dev and t are fixed values.
        appUri.append("&dlat=").append(endLat)
                .append("&dlon=").append(endLng)
                .append("&dname=").append(Uri.encode(endName))
                .append("&dev=0")
                .append("&t=0");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(appUri.toString()));
        context.startActivity(intent);
    }

    /**
     * 调起腾讯地图 APP 进行导航
     *
     * @param fromLat 起点
     * @param fromLng 起点
     * @param endLat  终点
     * @param endLng  终点
     */
    public static void launchTencentMap(Context context, double fromLat, double fromLng, String fromName, double endLat, double endLng, String endName) {
        StringBuilder tencentUri = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=examplecorp");
        if (fromLat != 0) {
            tencentUri.append("&from=").append(fromName)
                    .append("&fromcoord=").append(fromLat + "," + fromLng);
        }
        // "to" and "tocoord" are always added; the from parts are added only for a nonzero
        // fromLat.
        tencentUri.append("&to=").append(Uri.encode(endName))
                .append("&tocoord=").append(endLat + "," + endLng);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.tencent.map");
        intent.setData(Uri.parse(tencentUri.toString()));
        context.startActivity(intent);
    }

    public static void showNavigationDialog(Activity context, double endLat, double endLng, String endName) {
        mapDialog = new SelectMapDialog(context);
        mapDialog.setListener(new MapCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void onSelect(int mapType) {
                // 1 is Amap, 2 is Tencent and 3 is Baidu; any other value does nothing. Each case
                // checks installation before launching, because launching with a missing package
                // throws, and shows a centered toast instead.
                switch (mapType) {
                    case 1:
                        if (isAmapInstalled()) {
                            // An origin of 0 with a null name makes launchAmap leave out the start
                            // point.
                            launchAmap(context, 0, 0, null, endLat, endLng, endName);
                        } else {
                            ToastHelper.showCenterToast(context, "请先安装高德地图哦~");
                        }
                        break;
                    case 2:
                        if (isTencentMapInstalled()) {
                            launchTencentMap(context, 0, 0, null, endLat, endLng, endName);
                        } else {
                            ToastHelper.showCenterToast(context, "请先安装腾讯地图哦~");
                        }
                        break;
                    case 3:
                        if (isBaiduMapInstalled()) {
                            launchBaiduMap(context, 0, 0, null, endLat, endLng, endName);
                        } else {
                            ToastHelper.showCenterToast(context, "请先安装百度地图哦~");
                        }
                        break;
                }
            }
        });
        mapDialog.refreshMapNames();
        mapDialog.show();
    }
}
