/*
 * Stand-in for the AMap map SDK (a renderer): what a marker shows and where.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    String title;
    String snippet;
    LatLng position;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
