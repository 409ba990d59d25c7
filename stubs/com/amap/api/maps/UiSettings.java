/*
 * Stand-in for the AMap map SDK (a renderer): the map's controls. Kept as a setting only.
 */
package com.amap.api.maps;

public class UiSettings {

    boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
