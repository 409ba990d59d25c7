/*
 * Stand-in for the AMap search SDK's bus stop search (its server can't be had): finds the stops of
 * the data file amap_data.json whose name holds the query's keyword, in its city, and hands the
 * asked page to the listener on the main thread, with result code 0.
 */
package com.amap.api.services.busline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BusStationSearch {

    public interface OnBusStationSearchListener {
        void onBusStationSearched(BusStationResult result, int rCode);
    }

    private final BusStationQuery query;
    private OnBusStationSearchListener listener;

    public BusStationSearch(Context context, BusStationQuery query) {
        this.query = query;
    }

    public void setOnBusStationSearchListener(OnBusStationSearchListener listener) {
        this.listener = listener;
    }

    public void searchBusStationAsyn() {
        final BusStationResult result = new BusStationResult(BusData.page(
                BusData.stations(query.keyword, query.city), query.pageNumber, query.pageSize));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusStationSearched(result, 0);
                }
            }
        });
    }
}
