/*
 * MyAmapHttp passes null when the POI search finds nothing, and otherwise passes the paired list.
 */
package cn.garnotra.ilife.android.busline.myinterface;

import cn.garnotra.ilife.android.busline.model.PoiStationEntity;

import java.util.List;

public interface OnPoiStationListener {
	void onPoiStationSearched(List<PoiStationEntity> list);
	void onPoiStationSearchedFail();
}
