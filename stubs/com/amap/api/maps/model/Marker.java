/*
 * Stand-in for the AMap map SDK (a renderer): a marker on the map, carrying an object of the app.
 */
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;
    private Object object;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
