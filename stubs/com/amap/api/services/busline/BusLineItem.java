/*
 * Stand-in for the AMap search SDK (its server can't be had): a bus line of the data file, one
 * direction, with its stops in order. Times are HH:mm on a day, prices in yuan, distance in km.
 * It goes into a Parcel by its id and comes back as the data file's line.
 */
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class BusLineItem implements Parcelable {

    private final String id;
    private final String name;
    private final String cityCode;
    private final Date firstBusTime;
    private final Date lastBusTime;
    private final float basicPrice;
    private final float totalPrice;
    private final float distance;
    private final List<BusStationItem> stations;

    BusLineItem(String id, String name, String cityCode, Date firstBusTime, Date lastBusTime, float basicPrice,
                float totalPrice, float distance, List<BusStationItem> stations) {
        this.id = id;
        this.name = name;
        this.cityCode = cityCode;
        this.firstBusTime = firstBusTime;
        this.lastBusTime = lastBusTime;
        this.basicPrice = basicPrice;
        this.totalPrice = totalPrice;
        this.distance = distance;
        this.stations = stations;
    }

    public String getBusLineId() {
        return id;
    }

    public String getBusLineName() {
        return name;
    }

    public String getOriginatingStation() {
        return stations.get(0).getBusStationName();
    }

    public String getTerminalStation() {
        return stations.get(stations.size() - 1).getBusStationName();
    }

    public String getCityCode() {
        return cityCode;
    }

    public Date getFirstBusTime() {
        return firstBusTime;
    }

    public Date getLastBusTime() {
        return lastBusTime;
    }

    public float getBasicPrice() {
        return basicPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public float getDistance() {
        return distance;
    }

    public List<BusStationItem> getBusStations() {
        return stations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public static final Creator<BusLineItem> CREATOR = new Creator<BusLineItem>() {
        @Override
        public BusLineItem createFromParcel(Parcel source) {
            return BusData.line(source.readString());
        }

        @Override
        public BusLineItem[] newArray(int size) {
            return new BusLineItem[size];
        }
    };
}
