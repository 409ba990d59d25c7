/*
 * Part of the stand-in for the AMap search SDK (its server can't be had): the bus lines and stops
 * of the data file amap_data.json (see core.LocalData), joined both ways, and their searches.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the bus stops and lines from the data file on the first call of any lookup, keeping both
 * in file order, giving each stop the lines that pass it and keeping each item's JSON record so
 * the city filter can read it. line, lines and stations read these maps, and page cuts one page
 * out of a result list.
 */
final class BusData {

    private static Map<String, BusStationItem> stations;
    private static Map<String, BusLineItem> lines;
    private static Map<Object, JSONObject> records;

    private BusData() {
    }

    private static synchronized void load() {
        if (lines != null) {
            return;
        }
        stations = new LinkedHashMap<String, BusStationItem>();
        lines = new LinkedHashMap<String, BusLineItem>();
        records = new LinkedHashMap<Object, JSONObject>();
        JSONArray s = LocalData.get().optJSONArray("stations");
        for (int i = 0; i < s.length(); i++) {
            JSONObject r = s.optJSONObject(i);
            BusStationItem station = new BusStationItem(r.optString("id"), r.optString("name"),
                    new LatLonPoint(r.optDouble("lat"), r.optDouble("lng")));
            stations.put(station.getBusStationId(), station);
            records.put(station, r);
        }
        JSONArray l = LocalData.get().optJSONArray("lines");
        for (int i = 0; i < l.length(); i++) {
            JSONObject r = l.optJSONObject(i);
            List<BusStationItem> stops = new ArrayList<BusStationItem>();
            JSONArray ids = r.optJSONArray("stations");
            for (int k = 0; k < ids.length(); k++) {
                stops.add(stations.get(ids.optString(k)));
            }
            BusLineItem line = new BusLineItem(r.optString("id"), r.optString("name"),
                    r.optString("city"), time(r.optString("first")), time(r.optString("last")),
                    (float) r.optDouble("price"), (float) r.optDouble("total"),
                    (float) r.optDouble("km"), stops);
            for (BusStationItem stop : stops) {
                stop.lines.add(line);
            }
            lines.put(line.getBusLineId(), line);
            records.put(line, r);
        }
    }

    private static Date time(String hhmm) {
        try {
            return new SimpleDateFormat("HH:mm").parse(hhmm);
        } catch (ParseException e) {
            return null;
        }
    }

    static BusLineItem line(String id) {
        load();
        return lines.get(id);
    }

    /** The lines in the city whose name holds the keyword. */
    static List<BusLineItem> lines(String keyword, String city) {
        load();
        List<BusLineItem> found = new ArrayList<BusLineItem>();
        for (BusLineItem line : lines.values()) {
            if (line.getBusLineName().contains(keyword)
                    && LocalData.inCity(city, records.get(line))) {
                found.add(line);
            }
        }
        return found;
    }

    /** The stops in the city whose name holds the keyword. */
    static List<BusStationItem> stations(String keyword, String city) {
        load();
        List<BusStationItem> found = new ArrayList<BusStationItem>();
        for (BusStationItem stop : stations.values()) {
            if (stop.getBusStationName().contains(keyword)
                    && LocalData.inCity(city, records.get(stop))) {
                found.add(stop);
            }
        }
        return found;
    }

    /** Page pageNumber (from 0) of pageSize items. */
    static <T> ArrayList<T> page(List<T> all, int pageNumber, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, pageNumber * pageSize));
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
