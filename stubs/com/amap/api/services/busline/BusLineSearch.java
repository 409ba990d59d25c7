/*
 * Stand-in for the AMap search SDK's bus line search (its server can't be had): finds the lines of
 * the data file amap_data.json whose name holds the query's keyword, in its city, and hands the
 * asked page to the listener on the main thread, with result code 0.
 */
package com.amap.api.services.busline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BusLineSearch {

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private final BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    public void searchBusLineAsyn() {
        final BusLineResult result = new BusLineResult(BusData.page(
                BusData.lines(query.keyword, query.city), query.pageNumber, query.pageSize));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusLineSearched(result, 0);
                }
            }
        });
    }
}
