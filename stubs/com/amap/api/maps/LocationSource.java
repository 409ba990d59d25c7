/*
 * Stand-in for the AMap map SDK (a renderer): what gives the map its own location. The map calls
 * activate when its my-location layer is turned on and deactivate when it is turned off.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
