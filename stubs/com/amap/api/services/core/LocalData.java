/*
 * Part of the stand-in for the AMap search SDK (its server can't be had): reads the data file
 * amap_data.json beside these classes and searches its places. The file holds
 *   cities:   {name, code, adcode, province, provinceCode}
 *   pois:     {id, name, type, lat, lng, address, tel, city (code), adcode, adname}
 *   stations: {id, name, lat, lng, city, adcode, adname}   (bus stops; each is also a POI)
 *   lines:    {id, name, city, first, last (HH:mm), price, total (yuan), km, stations [ids]}
 */
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class LocalData {

    private static JSONObject data;

    private LocalData() {
    }

    public static synchronized JSONObject get() {
        if (data == null) {
            String path = "/com/amap/api/services/amap_data.json";
            try (InputStream in = LocalData.class.getResourceAsStream(path)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                data = new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("amap_data.json", e);
            }
        }
        return data;
    }

    private static JSONObject city(String code) {
        JSONArray cities = get().optJSONArray("cities");
        for (int i = 0; i < cities.length(); i++) {
            if (cities.optJSONObject(i).optString("code").equals(code)) {
                return cities.optJSONObject(i);
            }
        }
        return new JSONObject();
    }

    /** The code of the city with this name ("成都" or "成都市"), or "" when the file lacks it. */
    public static String cityCode(String name) {
        JSONArray cities = get().optJSONArray("cities");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject c = cities.optJSONObject(i);
            if (!name.isEmpty() && c.optString("name").startsWith(name)) {
                return c.optString("code");
            }
        }
        return "";
    }

    /** Whether a record lies in the city a query names by code, adcode or name; "" is any city. */
    public static boolean inCity(String city, JSONObject record) {
        if (city == null || city.isEmpty()) {
            return true;
        }
        JSONObject c = city(record.optString("city"));
        return city.equals(record.optString("city")) || city.equals(c.optString("adcode"))
                || city.equals(record.optString("adcode")) || c.optString("name").startsWith(city);
    }

    /** Distance in metres between two points. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2)
                * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * The places whose name or type holds the keyword, whose type holds one of the "|"-separated
     * types, in the city, and, with a centre, within radius metres of it, nearest first.
     */
    public static List<PoiItem> searchPois(String keyword, String type, String city,
                                           LatLonPoint centre, int radius) {
        List<PoiItem> found = new ArrayList<PoiItem>();
        for (JSONObject record : places()) {
            String name = record.optString("name");
            String typeDes = record.optString("type");
            if (!inCity(city, record) || !matches(keyword, name, typeDes)
                    || !ofType(type, typeDes)) {
                continue;
            }
            PoiItem item = poi(record);
            if (centre != null) {
                LatLonPoint at = item.latLonPoint;
                item.distance = (int) Math.round(distance(centre.getLatitude(),
                        centre.getLongitude(), at.getLatitude(), at.getLongitude()));
                if (item.distance > radius) {
                    continue;
                }
            }
            found.add(item);
        }
        if (centre != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.distance, b.distance);
                }
            });
        }
        return found;
    }

    private static boolean matches(String keyword, String name, String typeDes) {
        return keyword == null || keyword.isEmpty() || name.contains(keyword)
                || typeDes.contains(keyword);
    }

    private static boolean ofType(String type, String typeDes) {
        if (type == null || type.isEmpty()) {
            return true;
        }
        for (String t : type.split("\\|")) {
            if (!t.isEmpty() && typeDes.contains(t)) {
                return true;
            }
        }
        return false;
    }

    /** The file's places and its bus stops (type 公交站, address: the lines that stop there). */
    private static List<JSONObject> places() {
        List<JSONObject> places = new ArrayList<JSONObject>();
        JSONArray pois = get().optJSONArray("pois");
        for (int i = 0; i < pois.length(); i++) {
            places.add(pois.optJSONObject(i));
        }
        JSONArray stations = get().optJSONArray("stations");
        JSONArray lines = get().optJSONArray("lines");
        for (int i = 0; i < stations.length(); i++) {
            try {
                JSONObject stop = new JSONObject(stations.optJSONObject(i).toString());
                Set<String> names = new LinkedHashSet<String>();
                for (int k = 0; k < lines.length(); k++) {
                    JSONObject line = lines.optJSONObject(k);
                    if (contains(line.optJSONArray("stations"), stop.optString("id"))) {
                        names.add(line.optString("name").split("\\(")[0]);
                    }
                }
                stop.put("type", "交通设施服务;公交车站;公交站");
                stop.put("address", String.join(";", names));
                places.add(stop);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }

    /** Whether a JSON array of strings holds this one. */
    public static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static PoiItem poi(JSONObject record) {
        JSONObject city = city(record.optString("city"));
        PoiItem item = new PoiItem();
        item.poiId = record.optString("id");
        item.title = record.optString("name");
        item.snippet = record.optString("address");
        item.typeDes = record.optString("type");
        item.latLonPoint = new LatLonPoint(record.optDouble("lat"), record.optDouble("lng"));
        item.tel = record.optString("tel");
        item.cityCode = record.optString("city");
        item.cityName = city.optString("name");
        item.adCode = record.optString("adcode");
        item.adName = record.optString("adname");
        item.provinceName = city.optString("province");
        item.provinceCode = city.optString("provinceCode");
        return item;
    }
}
