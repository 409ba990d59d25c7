/*
 * Stand-in for the AMap location SDK (a device): a fix the app reads its place from.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }
}
