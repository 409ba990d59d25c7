/*
 * Stand-in for the AMap search SDK (its server can't be had): one page of a bus line search.
 */
package com.amap.api.services.busline;

import java.util.List;

public class BusLineResult {

    private final List<BusLineItem> lines;

    BusLineResult(List<BusLineItem> lines) {
        this.lines = lines;
    }

    public List<BusLineItem> getBusLines() {
        return lines;
    }
}
