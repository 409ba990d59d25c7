/*
 * Stand-in for the AMap search SDK (its server can't be had): a bus stop of the data file, with
 * the lines that stop there.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusStationItem {

    private final String id;
    private final String name;
    private final LatLonPoint point;
    final List<BusLineItem> lines = new ArrayList<BusLineItem>();

    BusStationItem(String id, String name, LatLonPoint point) {
        this.id = id;
        this.name = name;
        this.point = point;
    }

    public String getBusStationId() {
        return id;
    }

    public String getBusStationName() {
        return name;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public List<BusLineItem> getBusLineItems() {
        return lines;
    }
}
