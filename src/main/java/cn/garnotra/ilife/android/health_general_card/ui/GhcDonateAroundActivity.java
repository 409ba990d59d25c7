/*
 * Shows a map of blood donation points around the user and lets the user pick one to book an
 * appointment or navigate there. Enabling my-location in setUpMap makes the map call activate,
 * which starts an AMapLocationClient. Each usable fix becomes the route start, and the first one
 * triggers a single asynchronous POI search whose results are drawn as markers carrying parsed
 * items. Clicking a marker fills the bottom bar and the route end, which the appointment and
 * navigation buttons then pass to the next activity. With the mapOnly extra the bottom buttons
 * stay inert.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.DonationAppointment;
import cn.garnotra.ilife.android.health_general_card.pojo.HGCPoiItem;
import cn.garnotra.ilife.android.health_general_card.pojo.HGCPoiItemUtils;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.map.MapNavigationActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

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

import java.util.List;
import java.util.UUID;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_donate_around)
public class GhcDonateAroundActivity extends YMRoboActionBarActivity implements  LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener, View.OnClickListener{
    @InjectView(R.id.map)
    private MapView mapView;

    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;
    private AMap aMap;

    /**
     * Route start, overwritten by every usable location fix; null until the first fix arrives or a
     * saved state restores it.
     */
    private Double startLatitude;
    private Double startLongitude;
    /**
     * Route end, taken from the clicked marker's item; null until a marker is chosen.
     */
    private Double endLatitude;
    private Double endLongitude;
    /**
     * Title of the chosen point, passed on as the appointment's donation address.
     */
    private String address;

    /**
     * Supplied by the map in activate and cleared in deactivate; location fixes only count while
     * it is set.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient locationClient;

    /**
     * City code from the latest usable fix, used as the city of the search query; empty until
     * then.
     */
    private String cityCode = "";
    /**
     * Also serves as a flag: non-null once a search has been issued, so later fixes do not search
     * again. Results are compared against it to drop answers to other queries.
     */
    private PoiSearch.Query query;// Poi查询条件类

    /**
     * Search radius around the user; AMap's SearchBound takes it in metres, so 50000 is 50 km.
     */
    private static final int BOUND_VALUE = 50000;
    private static final int START_PAGE = 0;
    /**
     * Only page START_PAGE is requested, so at most 100 points are shown.
     */
    private static final int PAGE_SIZE = 100;
    private static final String POI_SEARCH_KEYWORD = "献血屋";
    private static final String POI_SEARCH_TYPE = "";

    public final static int ZOOM_LEVEL = 11;

    @InjectView(R.id.appointment_container)
    private View appointBtn;
    @InjectView(R.id.navigate_container)
    private View arriveBtn;
    @InjectView(R.id.bottombar)
    private View bottomBar;
    @InjectView(R.id.node_name)
    private TextView nodeName;
    @InjectView(R.id.node_address)
    private TextView nodeAddress;

    /**
     * False until a marker has been clicked, so the bottom buttons do nothing while no point is
     * chosen.
     */
    private boolean clickable = false;

    /**
     * When true, the bottom buttons get no listeners and marker clicks are left to the map.
     */
    private boolean mapOnly = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MapView must receive the lifecycle calls itself, starting here with the saved state; the
        // other lifecycle methods below forward the rest.
        mapView.onCreate(savedInstanceState);

        //toolbar初始化设置
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("附近献血");
        ToolbarUtils.setToolbarInsteadOfActionBar(this,toolbar);
        View button = toolbar.findViewById(R.id.ilife_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Defaults to false, so callers that pass no extra get the full booking flow.
        mapOnly = getIntent().getBooleanExtra("mapOnly",false);
        init();

        if(!mapOnly){
            appointBtn.setOnClickListener(this);
            arriveBtn.setOnClickListener(this);
            // Restores coordinates written by onSaveInstanceState; a key skipped there because its
            // value was null comes back as 0 here.
            if (savedInstanceState != null) {
                startLatitude = savedInstanceState.getDouble("startVar1", 0);
                startLongitude = savedInstanceState.getDouble("startVar2",0);
                endLatitude = savedInstanceState.getDouble("endVar1", 0);
                endLongitude = savedInstanceState.getDouble("endVar2",0);
                address = savedInstanceState.getString("address");
            }
        }
    }

    /**
     * 底部预约、导航按钮点击事件
     * @param view 被点击的按钮
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Each case builds an intent only once a marker has been chosen; otherwise intent stays
        // null and nothing starts.
        switch (view.getId()){
            case R.id.appointment_container:
                if(clickable){
                    intent = new Intent(this, GhcDonationAppointmentActivity.class);
                    DonationAppointment info = new DonationAppointment();
                    // A fresh random id for each booking attempt; only the id and the chosen
                    // point's title are filled in here.
                    info.setId(UUID.randomUUID());
                    info.setDonationAddress(address);
                    intent.putExtra("info", info);
                }
                break;
            case  R.id.navigate_container:
                if(clickable){
                    intent = new Intent(this, MapNavigationActivity.class);
                    // Coordinates go under the same startVar/endVar keys this activity uses for
                    // its own saved state.
                    intent.putExtra("startVar1", startLatitude);
                    intent.putExtra("startVar2", startLongitude);
                    intent.putExtra("endVar1", endLatitude);
                    intent.putExtra("endVar2", endLongitude);
                }
                break;
            default:
                break;
        }
        if(intent != null){
            startActivity(intent);
        }
    }

    /**
     * Fetches the map once and registers this activity for marker and info-window clicks, then
     * always runs setUpMap.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
        }
        setUpMap();
    }

    private void setUpMap() {
        aMap.setLocationSource(this);//设置监听事件
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置myLocation按钮状态

        requestLocation();
    }

    private void requestLocation(){
        // Enabling my-location makes the map call activate with its listener; the else branch is
        // taken only when no map has been obtained, and it goes back through init.
        if (aMap != null) {
            aMap.setMyLocationEnabled(true);
        } else {
            init();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Stored app-wide before any check, even for failed fixes; searchAround reads the position
        // back from here.
        MyApplication.getInstance().myLocation = amapLocation;
        // Error code 0 marks a usable fix; other fixes only reach the app-wide store above.
        if (mListener != null && amapLocation != null && amapLocation.getErrorCode() == 0) {
            // Set before searchAround runs, so the query uses the current city.
            cityCode = amapLocation.getCityCode();
            mListener.onLocationChanged(amapLocation);
            // Where the user stands starts the route; the first fix also centres the search.
            startLatitude = amapLocation.getLatitude();
            startLongitude = amapLocation.getLongitude();
            if (query == null) {
                searchAround();
            }
        }
    }

    private void searchAround(){
        // Keyword search for the fixed term within cityCode; the type filter is empty.
        query = new PoiSearch.Query(POI_SEARCH_KEYWORD, POI_SEARCH_TYPE, cityCode);// 设置POI搜索关键字、类型、城市
        query.setPageSize(PAGE_SIZE);// 设置每页最多返回多少条poiitem
        query.setPageNum(START_PAGE);// 设置查第几页

        PoiSearch poiSearch = new PoiSearch(this, query);
        Location myLocation = MyApplication.getInstance().myLocation;
        // Limits results to the circle around the stored location, which is the fix just handled
        // in onLocationChanged.
        poiSearch.setBound(new PoiSearch.SearchBound(
                new LatLonPoint(myLocation.getLatitude(), myLocation.getLongitude()), BOUND_VALUE));
        poiSearch.setOnPoiSearchListener(this);
        // Results arrive later in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        //激活定位时保存监听器
        mListener = listener;
        // A new client is built on each activation, and deactivate destroys it.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged ignore any fix still delivered.
        mListener = null;
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A result with a null poi list counts as no results; this check comes before the return
        // code.
        if(result != null && result.getPois() == null){
            Toast.makeText(getApplication(), "无搜索结果", Toast.LENGTH_LONG).show();
        }else if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Only the answer to the query this activity issued is drawn.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    for(PoiItem poiItem : poiItems){
                        MarkerOptions markerOption = new MarkerOptions();
                        HGCPoiItem item = HGCPoiItemUtils.parseItem(poiItem);
                        LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                        markerOption.title(item.getTitle())
                                .snippet(item.getProvinceName() + "-" + item.getAdName() + "-" + item.getSnippet())
                                .position(latLng);
                        Marker mark = aMap.addMarker(markerOption);
                        // The parsed item travels with the marker, and onMarkerClick casts it
                        // back, relying on markers being added here.
                        mark.setObject(item);
                    }
                }
            }
        } else {
            Toast.makeText(this, "网络错误", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true tells the map the click is handled; in mapOnly mode, false leaves the
        // map's own marker handling in place.
        if(!mapOnly){
            HGCPoiItem item  = (HGCPoiItem) marker.getObject();
            nodeName.setText(item.getTitle());
            // The bottom bar shows province, city and district, while the marker snippet uses
            // province, district and the item's snippet.
            nodeAddress.setText(item.getProvinceName()+"-"+item.getCityName()+"-"+item.getAdName());
            this.clickable = true;
            this.endLatitude = item.getLatLonPoint().getLatitude();
            this.endLongitude = item.getLatLonPoint().getLongitude();
            bottomBar.setVisibility(View.VISIBLE);
            this.address = item.getTitle();
            return true;
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates and nulls mListener, so fixes stop moving the start point while
        // paused.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        // 坐标在未选择站点前可能为空
        if (startLatitude != null) outState.putDouble("startVar1", startLatitude);
        if (startLongitude != null) outState.putDouble("startVar2", startLongitude);
        if (endLatitude != null) outState.putDouble("endVar1", endLatitude);
        if (endLongitude != null) outState.putDouble("endVar2", endLongitude);
        outState.putString("address", address);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
