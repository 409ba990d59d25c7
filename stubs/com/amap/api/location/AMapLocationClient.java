/*
 * Stand-in for the AMap location SDK's client (a device). Its fix comes from a setting: the system
 * properties ilife.location.lat, ilife.location.lng and ilife.location.city (a city name such as
 * 成都市; its code is looked up in the AMap stand-in's data file), by default Tianfu Square in
 * Chengdu. After startLocation the listener gets a fix on the main thread, then one every interval
 * of the option, until stopLocation.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalData;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(currentFix());
            }
            handler.postDelayed(this, option.interval);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The fix the setting names. */
    private static AMapLocation currentFix() {
        AMapLocation location = new AMapLocation("lbs");
        String lat = System.getProperty("ilife.location.lat", "30.6575");
        String lng = System.getProperty("ilife.location.lng", "104.0660");
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        location.setTime(System.currentTimeMillis());
        location.city = System.getProperty("ilife.location.city", "成都市");
        location.cityCode = LocalData.cityCode(location.city);
        location.locationType = 1;
        return location;
    }
}
