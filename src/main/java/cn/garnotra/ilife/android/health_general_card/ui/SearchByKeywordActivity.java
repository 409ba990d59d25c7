/*
 * Lets the user pick a hospital near the current location. onCreate starts a search with an empty
 * keyword, and every text change or submit in the search box starts a new one. Each search goes
 * asynchronously through the map POI service, using the type and city code constants, a bound
 * around MyApplication's stored location, and one page of results. Answers arrive in
 * onPoiSearched, which drops those for superseded queries, turns the rest into HGCPoiItem entries,
 * filters and orders them with HGCPoiItemUtils, and fills one reused adapter. Tapping an entry
 * caches it in MyApplication under "poiItem" and finishes with RESULT_OK.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.SearchManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.HGCPoiItem;
import cn.garnotra.ilife.android.health_general_card.pojo.HGCPoiItemUtils;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 根据关键字搜索
 */
@ContentView(R.layout.activity_search_by_keyword)
public class SearchByKeywordActivity extends YMRoboActionBarActivity implements AdapterView.OnItemClickListener,
        SearchView.OnQueryTextListener, PoiSearch.OnPoiSearchListener {
    @InjectView(R.id.keyword_listview)
    private ListView mLV;
    private SearchView searchView;

    /**
     * The most recently sent query; onPoiSearched compares each result's query against it so late
     * answers to older searches are ignored.
     */
    private PoiSearch.Query query;
    /**
     * Written only when a result matches the current query.
     */
    private PoiResult poiResult; // poi返回的结果
    /**
     * Passed as the radius of the SearchBound around the current location.
     */
    private static final int BOUND_VALUE = 10000;
    /**
     * Only the START_PAGE page of up to 30 results is requested; no later page is fetched in this
     * class.
     */
    private static final int PAGE_SIZE = 30;
    private static final int START_PAGE = 0;
    private static final String POI_SEARCH_TYPE = "医院";
    private static final String CITY_CODE_CD = "028";
    /**
     * 搜索结果的适配器
     */
    private SearchResultAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 设置list
        mLV.setOnItemClickListener(this);
        // An empty keyword with the fixed type lists nearby hospitals before the user types
        // anything.
        PoiSearch.Query poiQuery = new PoiSearch.Query("", POI_SEARCH_TYPE, CITY_CODE_CD);
        // 默认在位置周围搜索
        searchAround(poiQuery);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        //  Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // The search menu item must carry a SearchView action view. searchView is only set once
        // the menu is created, after onCreate.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        // Iconified by default but expanded at once, so the field opens ready for typing; the
        // toggleSoftInput call below then toggles the soft keyboard.
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.setFocusable(true);
        searchView.setQueryHint("请输入医院名称");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 先缓存到appliction中
        SearchResultAdapter adapter = (SearchResultAdapter) parent.getAdapter();
        HGCPoiItem poiItem = adapter.getItem(position);
        // RESULT_OK carries no data; the chosen item is passed on only through this cache entry.
        MyApplication.getInstance().cachePut("poiItem", poiItem);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled here.
        searchAroundByKeyWord(query);
        return true;
    }


    @Override
    public boolean onQueryTextChange(String query) {
        // Each text change starts a full search, so typing "abc" sends three searches. Only the
        // answer to the last one is shown, because of the query check in onPoiSearched.
        searchAroundByKeyWord(query);
        return true;
    }


    private void searchAroundByKeyWord(String key) {
        // Each call builds a new Query, which replaces the query field in searchAround before the
        // search is sent.
        PoiSearch.Query query = new PoiSearch.Query(key, POI_SEARCH_TYPE, CITY_CODE_CD);
        searchAround(query);
    }

    /**
     * 在当前位置的周围搜索
     *
     * @param query 搜索查询
     */
    private void searchAround(PoiSearch.Query query) {
        // 当前poi查询
        this.query = query;
        // Paging is set on the query before the PoiSearch is built from it.
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(START_PAGE);

        PoiSearch poisearch = new PoiSearch(this, query);
        // 获取当前所在位置的经纬度
        Location currentLocation = MyApplication.getInstance().myLocation;
        // The bound is centred on the location held in MyApplication at the time of the call; the
        // search does not follow later location changes.
        poisearch.setBound(new PoiSearch.SearchBound(
                new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude()), BOUND_VALUE));
        poisearch.setOnPoiSearchListener(this);
        // Returns at once, and the results arrive later in onPoiSearched.
        poisearch.searchPOIAsyn();

    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A missing result or POI list shows the no-results toast and returns before rCode is
        // checked, so a failed request with no result shows that message rather than the network
        // error.
        if (result == null || result.getPois() == null) {
            Toast.makeText(getApplication(), "无搜索结果", Toast.LENGTH_LONG).show();
            return;
        }
        // Only code 0 is treated as success. Any other code shows the network error toast and
        // leaves the list as it was.
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {
                // A result for a query that has since been replaced is dropped silently, so slow
                // answers to earlier keystrokes cannot overwrite the list for the latest text.
                if (result.getQuery().equals(query)) {
                    // 筛选
                    poiResult = result;
                    List<HGCPoiItem> hgcPoiItems = HGCPoiItemUtils.parseItemArray(poiResult.getPois());
                    // 再次筛选
                    hgcPoiItems = HGCPoiItemUtils.selectableItemEnlight(hgcPoiItems);
                    // 重新排序
                    hgcPoiItems = HGCPoiItemUtils.hgcPoiItemsSequence(hgcPoiItems);
                    // The adapter is created on the first accepted result and reused after that,
                    // so later searches only swap its data.
                    if (mAdapter == null) {
                        mAdapter = new SearchResultAdapter(getApplication(), hgcPoiItems);
                        mLV.setAdapter(mAdapter);
                    } else {
                        mAdapter.updateAdapter(hgcPoiItems);
                    }
                }
            }
        } else {
            Toast.makeText(SearchByKeywordActivity.this, "网络错误", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }



}
