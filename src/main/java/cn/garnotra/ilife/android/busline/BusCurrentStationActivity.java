/*
 * Lists bus stops near the device's current position and opens a chosen line in
 * BusLineInfoActivity. onCreate asks for coarse location under request code 100; on success init()
 * starts a location client that fixes every ten seconds, and on failure the screen closes. Each
 * successful fix is kept in mapLocation and triggers a refresh, which asks MyAmapHttp for page 0
 * of stops around that point. Pulling up asks for the next page instead. Results return through
 * onPoiStationSearched, which replaces or extends mList, the list the single adapter is bound to.
 */
package cn.garnotra.ilife.android.busline;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.busline.adapter.CurrentBusLineInfoAdapter;
import cn.garnotra.ilife.android.busline.http.MyAmapHttp;
import cn.garnotra.ilife.android.busline.model.PoiStationEntity;
import cn.garnotra.ilife.android.busline.myinterface.OnChildItemClickListener;
import cn.garnotra.ilife.android.busline.myinterface.OnPoiStationListener;
import cn.garnotra.ilife.android.busline.view.XListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class BusCurrentStationActivity extends Activity implements AMapLocationListener, View.OnClickListener, OnPoiStationListener, OnChildItemClickListener, XListView.IXListViewListener{

    private XListView stationListView;
    private CurrentBusLineInfoAdapter adapter;
    private List<PoiStationEntity> mList = new ArrayList<PoiStationEntity>();
    /**
     * currentPage and isMore change together: a refresh sets them to 0 and false, and each
     * load-more sets isMore to true and adds one to currentPage.
     */
    private int currentPage = 0;
    private boolean isMore = false;
    private ImageView backImg;
    private ImageView searchImg;
    private RelativeLayout loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_current_station);
        // The grant result comes back through onRequestPermissionsResult, which PermissionGen
        // routes to the methods annotated with the same code 100.
        PermissionGen.with(this).addRequestCode(100).permissions(Manifest.permission.ACCESS_COARSE_LOCATION).request();
        initView();
    }

    private void initView(){
        stationListView = (XListView) findViewById(R.id.bus_line_current_station_lv);

        stationListView.setXListViewListener(this);
        stationListView.setPullLoadEnable(true);
        backImg = (ImageView) findViewById(R.id.ilife_back);
        searchImg = (ImageView) findViewById(R.id.search_img);

        backImg.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        loadLayout = (RelativeLayout) findViewById(R.id.progress_linear);
    }

    private LocationManager locationManager;

    /**
     * 高德地图locationManager.
     */
    private AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    private LocationSource.OnLocationChangedListener mListener;

    private void init() {
        // A new client is created on each permission success; onPause destroys it.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);

        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        mlocationClient.startLocation();//启动定位
    }

    private AMapLocation mapLocation;
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 means the fix succeeded. Every successful fix searches again from
            // page 0 and replaces the list, as a refresh does.
            if (amapLocation.getErrorCode() == 0) {
                mapLocation = amapLocation;

                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度

                Log.i("ILIFE", "getLatitude : " + amapLocation.getLatitude());
                Log.i("ILIFE", "getLongitude : " + amapLocation.getLongitude());

                onRefresh();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething(){
        // Location starts only after the permission is granted, so no search runs before then.
        init();
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething(){
        Toast.makeText(this, "无定位权限，无法定位！请允许定位", Toast.LENGTH_SHORT).show();
        // Without the permission there is no fix to search from, so the screen closes.
        finish();
    }

    private void setAdapter(){
        // Both indicators are stopped on every result, whether it came from a refresh or a
        // load-more.
        stationListView.stopRefresh();
        stationListView.stopLoadMore();
        // The adapter is created once over mList; later results change that same list in place, so
        // a notify is enough.
        if (adapter == null){
            adapter = new CurrentBusLineInfoAdapter(this, mList, this);
            stationListView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        // mList is assigned once and only cleared or appended to in this class, so this branch
        // always runs.
        if (mList != null){
            stationListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mlocationClient != null){
            mlocationClient.stopLocation();
            // The client is destroyed and set to null here, and onResume does not create it again,
            // so after a pause no further fixes arrive and mapLocation keeps its last value.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void currentSearch(){
                // This depends on mapLocation having been set by a successful fix; before it, a
                // refresh waits for the first fix, which runs the search. Results are limited to
                // the fix's city and pages start at 0.
                if (mapLocation == null) return;
                PoiSearch.Query query = new PoiSearch.Query("公交站", "", mapLocation.getCityCode());
                // With five per page, page n covers results 5n to 5n+4; for example page 2 covers
                // results 10 to 14.
                query.setPageSize(5);
                query.setPageNum(currentPage);

        // The current point is passed along with the query so the search is made around it; the
        // answer comes back through this activity's OnPoiStationListener methods.
        MyAmapHttp.getInstance(this).getPoiStation(query, this, new LatLonPoint(mapLocation.getLatitude(), mapLocation.getLongitude()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ilife_back:
                finish();
                break;
            case R.id.search_img:
                // Search needs the city code of a fix, so the button does nothing until one has
                // arrived.
                if (mapLocation != null){
                    Intent searchIntent = new Intent(this, BusSearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("city_code", mapLocation.getCityCode());
                    searchIntent.putExtras(bundle);
                    startActivity(searchIntent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPoiStationSearched(List<PoiStationEntity> result) {
        loadLayout.setVisibility(View.GONE);
        // An empty later page leaves the list as it was and only reports that there is no more
        // data. An empty page 0 goes to the else branch and clears the list.
        if (currentPage != 0 && (result == null || result.size() == 0)){
            stationListView.stopRefresh();
            stationListView.stopLoadMore();
            Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
        }else {
            // isMore is set only by onLoadMore, after currentPage is at least 1, so a null or
            // empty result on that path takes the first branch and addAll never gets null.
            if (isMore) {
                mList.addAll(result);
            }else {
                mList.clear();
                if (result != null) mList.addAll(result);
            }
            setAdapter();
        }
    }

    @Override
    public void onPoiStationSearchedFail() {
        // On failure the list keeps whatever it held before; only the indicators and the adapter
        // are refreshed.
        loadLayout.setVisibility(View.GONE);
        setAdapter();
    }

    @Override
    public void onChildClick(BusLineItem item) {
        if (item != null){

            // Lines whose name contains "停运" are ignored on click. Others are passed under the
            // "value" key that BusLineInfoActivity reads.
            if (!item.getBusLineName().contains("停运")){
                Intent intent = new Intent(this, BusLineInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("value", item);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onRefresh() {
        isMore = false;
        currentPage = 0;
        currentSearch();
    }

    @Override
    public void onLoadMore() {
        isMore = true;
        currentPage++;
        currentSearch();
    }
}
