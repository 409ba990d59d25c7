package cn.garnotra.ilife.android.uhealth;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates the device from the moment it is created and reports the city it lies in, each time
 * that city changes, until StopLocation.
 */
public class GetCityFromGPS implements AMapLocationListener {

    public interface OnCityChangedListener {
        /**
         * @param code 0 when located, else the location error code (city is then null)
         * @param city the city name, such as 成都市
         */
        void onCityChanged(int code, String city);
    }

    private final AMapLocationClient mlocationClient;
    private final OnCityChangedListener listener;
    private String city;

    public GetCityFromGPS(Activity activity, OnCityChangedListener listener) {
        this.listener = listener;
        mlocationClient = new AMapLocationClient(activity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(60 * 1000);
        mlocationClient.setLocationOption(option);
        mlocationClient.setLocationListener(this);
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            listener.onCityChanged(location.getErrorCode(), null);
        } else if (!location.getCity().equals(city)) {
            city = location.getCity();
            listener.onCityChanged(0, city);
        }
    }

    public void StopLocation() {
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }
}
