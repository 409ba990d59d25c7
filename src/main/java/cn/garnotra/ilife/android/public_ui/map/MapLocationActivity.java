/*
 * Shows a map that locates the user and, on the first good fix, searches the places near that fix
 * for the keyword taken from the starting intent, adding one marker per place found. The activity
 * is the map's location source: the map calls activate to start a location client and deactivate
 * to stop it. Each fix is passed to the map and stored in MyApplication. A tapped marker becomes
 * the chosen place and opens the bottom bar, whose button either returns the place name to the
 * caller or starts MapNavigationActivity from the first fix to the place. The MapView gets each
 * lifecycle call the activity receives.
 */
package cn.garnotra.ilife.android.public_ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Map of the places near the user that match the keyword of extra "POI_TYPE_STRING", under the
 * title of extra "TITLE" on a bar of colour resource "BAR_COLOR". A tapped place shows in the
 * bottom bar; its button returns the place's name as "address" when extra "RESULT" is true, and
 * opens the route to it otherwise.
 */
@ContentView(R.layout.activity_map_location)
public class MapLocationActivity extends YMRoboActionBarActivity implements LocationSource, AMapLocationListener,
        AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener, View.OnClickListener {

    /**
     * Radius of the search circle around the first fix.
     */
    private static final int BOUND_VALUE = 50000;
    /**
     * Only page 0 is requested, so at most this many places get markers.
     */
    private static final int PAGE_SIZE = 100;

    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;
    @InjectView(R.id.map)
    private MapView mapView;
    @InjectView(R.id.dh_view)
    private View dhView;
    @InjectView(R.id.jyz_name)
    private TextView jyzName;
    @InjectView(R.id.dh_button)
    private View dhButton;

    private AMap aMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient locationClient;
    /**
     * The first good fix, which centres the search and is the start of any route.
     */
    private AMapLocation myLocation;
    /**
     * Kept so that onPoiSearched can recognise the reply to this query.
     */
    private PoiSearch.Query query;
    /**
     * The place of the marker tapped last.
     */
    private PoiItem chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);

        ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText(getIntent().getStringExtra("TITLE"));
        // 0 means no colour was passed, and the bar keeps its own.
        int barColor = getIntent().getIntExtra("BAR_COLOR", 0);
        if (barColor != 0) {
            // The extra is a colour resource id, so it is resolved before use.
            toolbar.setBackgroundColor(getResources().getColor(barColor));
        }
        toolbar.findViewById(R.id.ilife_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dhButton.setOnClickListener(this);

        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        // The source is set before my-location is enabled, because enabling it is what makes the
        // map call activate.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // A new client is made each time the map activates the source, and deactivate destroys it.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * The first fix centres the search; later fixes only move the user's spot on the map.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A zero error code marks a good fix. Failed fixes are dropped, as are fixes that arrive
        // before activate or after deactivate.
        if (mListener == null || location == null || location.getErrorCode() != 0) {
            return;
        }
        mListener.onLocationChanged(location);
        MyApplication.getInstance().myLocation = location;
        // myLocation stays null until the first good fix, so the search runs only once per
        // activity.
        if (myLocation == null) {
            myLocation = location;
            // The search is bound to the places around the user, so a leading "附近(的)" (nearby)
            // only says the same: the rest is the keyword.
            String keyword = getIntent().getStringExtra("POI_TYPE_STRING").replaceFirst("^附近的?", "");
            // The city code of the fix narrows the query along with the search bound.
            query = new PoiSearch.Query(keyword, "", location.getCityCode());
            query.setPageSize(PAGE_SIZE);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setBound(new PoiSearch.SearchBound(
                    new LatLonPoint(location.getLatitude(), location.getLongitude()), BOUND_VALUE));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A failed search only shows a message and adds no markers.
        if (rCode != 0 || result == null) {
            Toast.makeText(this, "网络错误", Toast.LENGTH_LONG).show();
        } else if (result.getQuery() == query) {
            if (result.getPois() == null || result.getPois().isEmpty()) {
                Toast.makeText(this, "无搜索结果", Toast.LENGTH_LONG).show();
                return;
            }
            for (PoiItem poiItem : result.getPois()) {
                LatLonPoint point = poiItem.getLatLonPoint();
                Marker marker = aMap.addMarker(new MarkerOptions().title(poiItem.getTitle())
                        .snippet(poiItem.getSnippet()).position(new LatLng(point.getLatitude(), point.getLongitude())));
                // The place is attached to its marker so that onMarkerClick can get it back.
                marker.setObject(poiItem);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        chosen = (PoiItem) marker.getObject();
        jyzName.setText(chosen.getTitle() + "\n" + chosen.getSnippet());
        dhView.setVisibility(View.VISIBLE);
        // Returning true consumes the tap, so the map skips its own handling of it.
        return true;
    }

    @Override
    public void onClick(View v) {
        LatLonPoint end = chosen.getLatLonPoint();
        // When "RESULT" is true, the caller gets the place title under "address" and the screen
        // closes. Otherwise the route screen opens and this one stays.
        if (getIntent().getBooleanExtra("RESULT", false)) {
            setResult(RESULT_OK, new Intent().putExtra("address", chosen.getTitle()));
            finish();
        } else {
            Intent intent = new Intent(this, MapNavigationActivity.class);
            // The route starts at the first fix, not the latest one.
            intent.putExtra("startVar1", myLocation.getLatitude());
            intent.putExtra("startVar2", myLocation.getLongitude());
            intent.putExtra("endVar1", end.getLatitude());
            intent.putExtra("endVar2", end.getLongitude());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls forwarded to it to manage its map.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
