/*
 * Stand-in for the AMap search SDK (its server can't be had): one page of a bus stop search.
 */
package com.amap.api.services.busline;

import java.util.List;

public class BusStationResult {

    private final List<BusStationItem> stations;

    BusStationResult(List<BusStationItem> stations) {
        this.stations = stations;
    }

    public List<BusStationItem> getBusStations() {
        return stations;
    }
}
