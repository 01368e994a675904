/*
 * Gets a single high-accuracy location fix with address data from the location client. A
 * successful fix is passed through CoordinateConverter into static latitude and longitude strings
 * on AppApi, and the city name is stored there too. Each callback is then forwarded to the
 * optional LocationCallback. createClient can return null, so getLastLocation and startLocation
 * try to build the client again before using it.
 */
package app.permission;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.book.assistant.App;

import api.AppApi;

import app.location.LocationCallback;
import app.support.CoordinateConverter;

import java.util.Map;
import java.util.TreeMap;

public class LocationHelper implements AMapLocationListener {
    public LocationCallback listener;

    public AMapLocationClient client;

    /**
     * The client may be null here if its construction threw inside createClient.
     */
    public LocationHelper() {
        client = createClient();
    }

    public AMapLocation getLastLocation() {
        AMapLocation location = null;

        // Creation is retried lazily. If it fails again, null is returned instead of a location.
        if (null == client)
            client = createClient();
        if (null == client)
            return null;

        location = client.getLastKnownLocation();

        return location;
    }

    /**
     * Returns null when the client constructor or option setup throws, and the exception is only
     * printed. The protocol is set on the option class before any client is created.
     */
    public final AMapLocationClient createClient() {
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        AMapLocationClient localClient = null;
        try {
            localClient = new AMapLocationClient(App.getInstance());
            localClient.setLocationListener(this);

            AMapLocationClientOption option = new AMapLocationClientOption();

            // 设置定位模式为高精度
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            // One fix per startLocation call, taking the latest result rather than the first.
            option.setOnceLocation(true);

            option.setOnceLocationLatest(true);

            option.setNeedAddress(true);
            // Mock locations are turned off for this client.
            option.setMockEnable(false);

            // 关闭后台定位
            localClient.disableBackgroundLocation(true);

            // 给定位客户端对象设置定位参数
            localClient.setLocationOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localClient;
    }

    public void startLocation() {
        if (null == client)
            client = createClient();

        if (null != client)
            client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only an error code of 0 updates AppApi. Other codes still reach the listener below.
        if (aMapLocation.getErrorCode() == 0) {
            String latStr = String.valueOf(CoordinateConverter.gcj02ToWgs84Lat(aMapLocation.getLatitude(),aMapLocation.getLongitude()));
            String lonStr = String.valueOf(CoordinateConverter.gcj02ToWgs84Lng(aMapLocation.getLatitude(),aMapLocation.getLongitude()));
            // A coordinate string of "0" is skipped, so AppApi keeps its previous latitude and
            // longitude.
            if (!TextUtils.isEmpty(latStr) && ! "0".equals(latStr)) {
                AppApi.latitude = latStr;
                AppApi.longitude = lonStr;
            }
            // The city is replaced only when the fix carries a non-empty one.
            if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                //赋值GPS定位到的城市
                AppApi.loginCityName = aMapLocation.getCity();
            }
        }else if (aMapLocation.getErrorCode()==15){
            Map<String, Object> queryParmams = new TreeMap<>((name1, name2) -> name1.compareTo(name2));
            queryParmams.put("isVirtual",1);
        }
        // The listener is optional and gets every result, including failed ones.
        if (null != listener)
            listener.onLocationChanged(aMapLocation);
    }

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }
}
