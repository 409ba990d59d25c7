/*
 * Pairs one AMap POI with the bus station whose id matched the POI's id. MyAmapHttp builds these
 * with both fields set and collects them for its listener.
 */
package cn.garnotra.ilife.android.busline.model;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.PoiItem;

public class PoiStationEntity {
	private BusStationItem busStationItem;
	private PoiItem poiItem;

	public BusStationItem getBusStationItem() {
		return busStationItem;
	}

	public void setBusStationItem(BusStationItem busStationItem) {
		this.busStationItem = busStationItem;
	}

	public PoiItem getPoiItem() {
		return poiItem;
	}

	public void setPoiItem(PoiItem poiItem) {
		this.poiItem = poiItem;
	}

}
