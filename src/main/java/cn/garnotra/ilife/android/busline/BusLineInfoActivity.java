/*
 * Shows one bus line, first as a station list and, when the map button is pressed, as a map. The
 * line arrives as a parcelable under "value", and its name is searched again by line name. The
 * result whose line id matches the passed line replaces it; the station fragment is then added and
 * the progress overlay hidden. The map button then swaps between map and station fragments in one
 * container, each built from the current item.
 */
package cn.garnotra.ilife.android.busline;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.busline.fragment.BusLineMapFragment;
import cn.garnotra.ilife.android.busline.fragment.BusLineStationFragment;
import cn.garnotra.ilife.android.busline.utils.StrUtil;
import cn.garnotra.ilife.android.public_ui.ILifeActivity;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_bus_line_info)
public class BusLineInfoActivity extends ILifeActivity implements View.OnClickListener, BusLineSearch.OnBusLineSearchListener{

    @InjectView(R.id.ilife_back)
    private ImageView backImage;
    @InjectView(R.id.map_img)
    private ImageView mapImg;
    @InjectView(R.id.progress_linear)
    private RelativeLayout progressLayout;
    @InjectView(R.id.tool_bar_title)
    private TextView titleText;
    @InjectView(R.id.bus_line_station_info_lv)
    private ListView mListView;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment mCurrentFragment;
    private BusLineItem item;

    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        // Depends on initData having set item from the "value" extra.
        titleText.setText(StrUtil.getLineName(item.getBusLineName()));
    }

    private void initData(){
        if (getIntent().getExtras() != null){
            item = getIntent().getExtras().getParcelable("value");
            if (item != null){
                // The search is asynchronous; the view is built later in onBusLineSearched, not
                // here.
                searchByLineName(StrUtil.getLineName(item.getBusLineName()));
            }
        }else {
            item = null;
        }
    }

    public void searchByLineName(String line) {
        if (line != null) {
            // The city code is taken from the passed item, else "028". Only the first page of 10 results is searched.
            BusLineQuery busLineQuery = new BusLineQuery(line, BusLineQuery.SearchType.BY_LINE_NAME,
                    item != null && item.getCityCode() != null ? item.getCityCode() : "028");
            // Only the first ten lines returned for the name are searched, so a matching line
            // beyond them is never found.
            busLineQuery.setPageSize(10);
            busLineQuery.setPageNumber(0);
            BusLineSearch busLineSearch = new BusLineSearch(this, busLineQuery);
            busLineSearch.setOnBusLineSearchListener(this);
            busLineSearch.searchBusLineAsyn();
        }
    }

    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
        if (busLineResult != null){
            List<BusLineItem> list = busLineResult.getBusLines();
            if (list != null){
                for (int k=0;k<list.size();k++){
                    // Matching is by line id, not name, because a name search can return several
                    // lines, such as both directions of one route.
                    if (list.get(k).getBusLineId().equals(item.getBusLineId())){
                        // The item from the passed extras is replaced by the searched one before
                        // the view is built. If no result matches, initView never runs: the
                        // progress overlay stays, and the buttons get no listeners.
                        item = list.get(k);
                        initView();
                        break;
                    }
                }
            }
        }
    }

    private void initView(){
        if (item != null) {

            // Listeners are set only after a successful match, so the map button cannot act before
            // item holds the searched line.
            backImage.setOnClickListener(this);
            mapImg.setOnClickListener(this);

            Fragment fragment = new BusLineStationFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable("value", item);

            fragment.setArguments(bundle);

            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            // This first fragment is committed allowing state loss, because the search callback
            // may arrive after the activity's state has been saved.
            fragmentTransaction.commitAllowingStateLoss();
            mCurrentFragment = fragment;

            progressLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ilife_back:
                finish();
                break;
            case R.id.map_img:
                switchMapAndList();
                break;

            default:
                break;
        }
    }

    private void switchMapAndList(){
        Fragment fragment;
        // Toggles on the type of the fragment currently shown: the station list gives way to the
        // map, and anything else gives way to the station list.
        if (mCurrentFragment instanceof BusLineStationFragment){
            fragment = new BusLineMapFragment();
        }else {
            fragment = new BusLineStationFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("value", item);

        fragment.setArguments(bundle);
        if (fragmentManager == null){
            fragmentManager = getFragmentManager();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes the fragment currently in the container, so only one view of the line
        // exists at a time.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
        mCurrentFragment = fragment;
    }
}
