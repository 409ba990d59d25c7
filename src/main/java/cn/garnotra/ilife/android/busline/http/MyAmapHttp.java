/*
 * Finds bus stations near a point with AMap. A POI search within radius 1000 of the point runs
 * first, then one bus-station query goes out per POI found, each answered asynchronously in
 * onBusStationSearched. Instance fields carry the state between these callbacks: the POI list, the
 * counts of queries sent and answered, and the growing result list. Each answer adds pairs whose
 * station id equals a remaining POI's id, and the listener receives the list once every query has
 * answered.
 */
package cn.garnotra.ilife.android.busline.http;

import android.content.Context;

import cn.garnotra.ilife.android.busline.model.PoiStationEntity;
import cn.garnotra.ilife.android.busline.myinterface.OnPoiStationListener;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.busline.BusStationSearch.OnBusStationSearchListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;

import java.util.ArrayList;
import java.util.List;

public class MyAmapHttp implements OnBusStationSearchListener {
	private Context mContext;
	private List<PoiItem> poiItems;

	private List<BusStationItem> busStationItems;

	public static MyAmapHttp instance;

	private int totalSize = 0, currentSize = 0;

	private OnPoiStationListener mListener;

	private List<PoiStationEntity> mList = new ArrayList<PoiStationEntity>();

	/**
	 * Keeps the application context, so the singleton does not hold on to an activity.
	 */
	public static synchronized MyAmapHttp getInstance(Context context) {
		if (instance == null) {
			instance = new MyAmapHttp(context.getApplicationContext());
		}
		return instance;
	}

	public MyAmapHttp(Context context) {
		mContext = context;
	}

	public void getPoiStation(Query query,
			final OnPoiStationListener listener, LatLonPoint point) {
		mListener = listener;

		PoiSearch search = new PoiSearch(mContext, query);
		search.setBound(new SearchBound(point, 1000));
		search.setOnPoiSearchListener(new OnPoiSearchListener() {

			@Override
			public void onPoiSearched(PoiResult poiresult, int resultCode) {
				// A null result or an empty POI list reports null to the caller and sends no
				// station query.
				poiItems = poiresult == null ? null : poiresult.getPois();
				if (poiItems == null || poiItems.size() == 0) {
					listener.onPoiStationSearched(null);
				} else {
					if (poiItems != null) {
						// The counters reset here, so with three POIs three queries go out and the
						// listener fires after the third answer.
						totalSize = poiItems.size();
						currentSize = 0;
						mList = new ArrayList<PoiStationEntity>();
						for (int i = 0; i < poiItems.size(); i++) {
							getBusStationItem(poiItems.get(i));
						}
					}
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem arg0, int arg1) {

			}
		});
		search.searchPOIAsyn();
	}

	private void getBusStationItem(PoiItem poiItem) {
		BusStationQuery query = new BusStationQuery(poiItem.getTitle(),
				poiItem.getCityCode());
		// Only the first page, up to five stations, is requested for each POI title and city code.
		query.setPageSize(5);
		query.setPageNumber(0);
		BusStationSearch search = new BusStationSearch(mContext, query);
		search.setOnBusStationSearchListener(this);
		search.searchBusStationAsyn();
	}

	@Override
	public void onBusStationSearched(BusStationResult bsRequest, int resultCode) {
		// Counted before the null check, so a query with no result still counts toward completion.
		currentSize++;
		if (bsRequest != null) {
			PoiItem poiItem;
			List<BusStationItem> items = bsRequest.getBusStations();
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					poiItem = getEqualsPoiItem(items.get(i));
					if (poiItem != null) {
						PoiStationEntity entity = new PoiStationEntity();
						entity.setPoiItem(poiItem);
						entity.setBusStationItem(items.get(i));
						// Removing the matched POI means each POI joins at most one pair.
						poiItems.remove(poiItem);
						mList.add(entity);
					}
				}
			}
		}
		if (currentSize == totalSize) {
			mListener.onPoiStationSearched(mList);
		}
	}

	private PoiItem getEqualsPoiItem(BusStationItem busStationItem) {
		if (poiItems != null) {

			for (int i = 0; i < poiItems.size(); i++) {
				// Matches by exact equality of POI id and bus station id, and the first match
				// wins.
				if (poiItems.get(i).getPoiId()
						.equals(busStationItem.getBusStationId())) {
					return poiItems.get(i);
				}
			}
		}
		return null;
	}

}
