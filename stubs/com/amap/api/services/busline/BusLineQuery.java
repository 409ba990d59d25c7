/*
 * Stand-in for the AMap search SDK (its server can't be had): a bus line search by name in a city
 * (code, adcode or name), page pageNumber (from 0) of pageSize lines.
 */
package com.amap.api.services.busline;

public class BusLineQuery {

    public enum SearchType {
        BY_LINE_NAME
    }

    final String keyword;
    final SearchType type;
    final String city;
    int pageSize = 10;
    int pageNumber;

    public BusLineQuery(String keyword, SearchType type, String city) {
        this.keyword = keyword;
        this.type = type;
        this.city = city;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
