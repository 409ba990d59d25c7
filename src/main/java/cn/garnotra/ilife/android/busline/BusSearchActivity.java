/*
 * Searches bus lines by name within one city and lists them; tapping a row opens a detail screen
 * for that line. Tapping the search text starts an asynchronous line-name query scoped to areaNum.
 * Its callback either shows the matching lines or, when there are none, starts a station-name
 * query whose callback lists the lines of the first stop found. Both callbacks write the shared
 * list field, which the row-click listener indexes by position, so the rows shown and the rows
 * clicked always come from the same list. areaNum starts as "010" and is replaced from the
 * launching intent's "city_code" extra whenever the intent has extras.
 */
package cn.garnotra.ilife.android.busline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.busline.adapter.BusLineAdapter;
import cn.garnotra.ilife.android.public_ui.ILifeActivity;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_busline)
public class BusSearchActivity extends ILifeActivity implements BusLineSearch.OnBusLineSearchListener, BusStationSearch.OnBusStationSearchListener, View.OnClickListener, TextWatcher {

    /**
     * Rows currently on screen: null until a search returns lines, then replaced by each callback
     * that finds results.
     */
    private List<BusLineItem> list;
    /**
     * City code sent with every line and station query.
     */
    private String areaNum = "010";
    @InjectView(R.id.result_listview)
    private ListView mListView;
    @InjectView(R.id.no_data)
    private TextView noDataText;
    @InjectView(R.id.tool_bar_search_input)
    private EditText searchInput;
    @InjectView(R.id.search_text)
    private TextView searchText;
    @InjectView(R.id.ilife_back)
    private ImageView backImg;
    private static final String INPUT_VIEW_NULLPOINT = "inputviewnullpoint";
    private static final String INPUT_VALUE_NULL = "inputvaluenull";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
        initData();
    }

    /**
     * Runs after initUi, but only the later queries read areaNum, so the order does not matter
     * here.
     */
    private void initData() {
        if(getIntent().getExtras()!= null) {
            areaNum = getIntent().getExtras().getString("city_code");
        }

    }

    /**
     * Wires input focus, the text watcher (whose methods are empty), the two click targets and row
     * clicks; every listener is this activity or an anonymous class inside it.
     */
    private void initUi() {
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.setClickable(true);
        searchInput.addTextChangedListener(this);
        backImg.setOnClickListener(this);
        searchText.setOnClickListener(this);
        setListListener();
    }

    private void setListListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the tapped line as a Parcelable under "value", which is the same key the
                // fragments below read from their arguments.
                Intent intent = new Intent(BusSearchActivity.this,BusLineInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("value",(Parcelable) list.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A null value means an empty box (see getNameValue), so the search is skipped and nothing on
     * screen changes.
     */
    public void searchByLineName(final String value) {
        if (value != null) {
            BusLineQuery busLineQuery = new BusLineQuery(value, BusLineQuery.SearchType.BY_LINE_NAME, areaNum);
            // Only the first page of up to 10 lines is ever requested; the answer arrives in
            // onBusLineSearched.
            busLineQuery.setPageSize(10);
            busLineQuery.setPageNumber(0);
            BusLineSearch busLineSearch = new BusLineSearch(this, busLineQuery);
            busLineSearch.setOnBusLineSearchListener(this);
            busLineSearch.searchBusLineAsyn();
        }
    }

    /**
     * Same paging as the line search: first page of up to 10 stops in areaNum, answered in
     * onBusStationSearched.
     */
    private void searchByStationName(final String value) {
        BusStationQuery query = new BusStationQuery(value, areaNum);
        query.setPageSize(10);
        query.setPageNumber(0);
        BusStationSearch busStationSearch = new BusStationSearch(this, query);
        busStationSearch.setOnBusStationSearchListener(this);
        busStationSearch.searchBusStationAsyn();
    }

    /**
     * Typing never triggers a search; only a tap on the search text does.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * A null result changes nothing, so the previous rows stay. The second argument is not read.
     */
    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int i) {
        if (busLineResult != null) {
            Log.i("BusSearchActivity","线路搜索");
            // A line search that finds lines replaces the list that item clicks read from.
            List<BusLineItem> lines = busLineResult.getBusLines();
            if(lines !=null&& lines.size()>0) {
                list = lines;
                setBusLineAdapter(list);
            }else {
                // no line matched, fall back to searching by station name
                searchByStationName(getNameValue());
                // Shown while the station search runs; setBusLineAdapter hides it again if that
                // search finds a stop.
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBusStationSearched(BusStationResult busStationResult, int i) {
        // If no stop is found, nothing is updated: the no-data text stays visible and the earlier
        // rows stay listed.
        if(busStationResult!= null) {
            Log.i("BusSearchActivity","站点搜索");
            List<BusStationItem> li = busStationResult.getBusStations();
            if (li != null && !li.isEmpty()) {
                // The lines of the first matching stop take the place of the line search's.
                list = li.get(0).getBusLineItems();
                setBusLineAdapter(list);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. Search starts the line query and then hides the keyboard, using
        // the search text's window token, which belongs to the same window as the input.
        switch (v.getId()) {
            case R.id.ilife_back:
                finish();
                break;
            case R.id.search_text:
                searchByLineName(getNameValue());
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                break;

        }
    }

    /**
     * Treats a missing view and an empty box alike by returning null. Whitespace is not trimmed,
     * so "  " is returned as is and searched.
     */
    private String getNameValue() {
        String nameStr ;
        if(searchInput == null) {
            nameStr = null;
        }else {
            nameStr = searchInput.getText().toString();
            if(nameStr == null || nameStr.equals("")) {
                nameStr = null;
            }
        }
        return nameStr;
    }

    /**
     * A new adapter is built for every result instead of updating the old one, so the list always
     * matches the list argument.
     */
    private void setBusLineAdapter(List<BusLineItem> list) {
        noDataText.setVisibility(View.GONE);
        BusLineAdapter busLineAdapter = new BusLineAdapter(this,list);
        mListView.setAdapter(busLineAdapter);
    }

    private void showToast(String value) {
        Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
    }

}
