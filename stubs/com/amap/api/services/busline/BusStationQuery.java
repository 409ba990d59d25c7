/*
 * Stand-in for the AMap search SDK (its server can't be had): a bus stop search by name in a city
 * (code, adcode or name), page pageNumber (from 0) of pageSize stops.
 */
package com.amap.api.services.busline;

public class BusStationQuery {

    final String keyword;
    final String city;
    int pageSize = 10;
    int pageNumber;

    public BusStationQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
