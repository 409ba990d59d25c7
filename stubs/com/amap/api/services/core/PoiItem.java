/*
 * Stand-in for the AMap search SDK (its server can't be had): a place found by a POI search in the
 * data file amap_data.json. Distance is in metres from the search centre, -1 without one; the
 * data file has no e-mail, web site, post code, direction or entrances.
 */
package com.amap.api.services.core;

public class PoiItem {

    String poiId;
    String title;
    String snippet;
    String typeDes;
    LatLonPoint latLonPoint;
    String tel;
    String cityCode;
    String cityName;
    String adCode;
    String adName;
    String provinceName;
    String provinceCode;
    int distance = -1;

    PoiItem() {
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTel() {
        return tel;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public int getDistance() {
        return distance;
    }

    public String getEmail() {
        return "";
    }

    public String getWebsite() {
        return "";
    }

    public String getPostcode() {
        return "";
    }

    public String getDirection() {
        return "";
    }

    public LatLonPoint getEnter() {
        return null;
    }

    public LatLonPoint getExit() {
        return null;
    }
}
