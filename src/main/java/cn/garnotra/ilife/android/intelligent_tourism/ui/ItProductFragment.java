/*
 * Shows a paged, pull-to-refresh list of goods that can be filtered by type, scenic spot and
 * search keyword. All filters live in one lazily built GoodsGetParams object. Changing a filter
 * puts the list into pull-from-start refresh, and onRefresh sends the request for the current
 * page. Loading starts in onActivityCreated with a request for the available types. Its callback
 * fills the right-hand drawer grid and then asks for goods, and every goods answer comes back to
 * onILifeRequestSuccess or onILifeHttpConnectingFailure on this fragment. onStop cancels pending
 * requests, and onStart reissues whichever one was still outstanding.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.intelligent_tourism.core.util.ItOrderStateUtils;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.GoodsGetParams;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.GoodsGetParamsUtils;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.GoodsTypeAdapter;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItGoodListAdapter;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageFragmentListener;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.OnGoodListItemClicked;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.Goods;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItGenericClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItGenericTypeClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ScenicInfo;
import cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.apache.http.Header;

import roboguice.fragment.RoboFragment;

/**
 * The fragment is its own goods response handler, click listener, refresh listener and drawer-grid
 * listener, so each request and tap in the screen is routed back here.
 */
public class ItProductFragment extends RoboFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, ILifeJsonResponseInterface<ItGenericClass<Goods>>, OnGoodListItemClicked, GoodsTypeAdapter.OnGoodsTypeGridViewClicked {
    /**
     * Request code for the scenic picker; its RESULT_OK carries a ScenicInfo under "info".
     */
    public static final int SCENIC_REQUEST_CODE = 562;
    /**
     * Request code shared by the goods detail screen and the search screen; a RESULT_OK from
     * either is reported to the host as a cart addition.
     */
    public static final int GOODS_DETAIL_CODE = 563;
    @Inject
    private ItHomePageService itHomePageService;
    /**
     * Created on first use by getParams and kept afterwards; every filter change mutates this one
     * instance.
     */
    private GoodsGetParams goodsGetParams;

    private ItGoodListAdapter itGoodListAdapter;
    private ItHomePageFragmentListener itHomePageFragmentListener;
    private PullToRefreshListView pullToRefreshListView;
    private View location;
    private ProgressIndicator indicator;
    /**
     * Type passed in through newInstance; null means no query is started before the type list
     * arrives.
     */
    private AvailableGoodsType initType;
    private DrawerLayout mDrawerLayout;
    private GridView mDrawerList;
    //可供预定的类型，以逗号分隔
    private String availableTypes = "";
    //查询关键字
    private String keyWord = "";
    /**
     * Keeps the scenic list from opening automatically more than once per fragment instance.
     */
    private boolean isScienceOpened = false;
    /**
     * Set by onStop so onStart can tell a return to the screen from the first start.
     */
    private boolean stopped;

    /**
     * The arguments are read back under the same keys in onActivityCreated; availableGoodsType may
     * be null.
     */
    public static ItProductFragment newInstance(AvailableGoodsType availableGoodsType, String keyWord) {
        ItProductFragment itProductFragment = new ItProductFragment();
        Bundle args = new Bundle();
        args.putSerializable("initType", availableGoodsType);
        args.putString("keyWord", keyWord);
        itProductFragment.setArguments(args);
        return itProductFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called, and the drawer toggle item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onActivityCreated so the type list survives recreation.
        outState.putString("availableTypes", availableTypes);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ItHomePageFragmentListener, or this cast throws
        // ClassCastException.
        this.itHomePageFragmentListener = (ItHomePageFragmentListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_it_product, container, false);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // BOTH lets a pull from the top reload page 1 and a pull from the bottom load the next
        // page; onRefresh tells them apart by the current mode.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy targets only the bottom loading layout, so only the pull-up
        // labels change.
        ILoadingLayout iLoadingLayout = pullToRefreshListView.getLoadingLayoutProxy(false, true);
        iLoadingLayout.setPullLabel("上拉加载更多");
        iLoadingLayout.setReleaseLabel("放开加载更多");
        location = view.findViewById(R.id.location);
        location.setOnClickListener(this);
        View searchBar = view.findViewById(R.id.tool_bar_search_input);
        searchBar.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
        // The no_data view appears whenever the adapter is empty or unset, for example after the
        // list is cleared.
        pullToRefreshListView.setEmptyView(view.findViewById(R.id.no_data));
        indicator = (ProgressIndicator) view.findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
        // The list stays hidden behind the indicator until the first response or failure reveals
        // it.
        pullToRefreshListView.setVisibility(View.GONE);
        mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        mDrawerList = (GridView) view.findViewById(R.id.right_drawer);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_activity_it_home_page, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_list:
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
        }
        // The toggle does not consume the event; the result of the superclass is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = this.getArguments();
        //传过来的初始值，如果有则检索
        initType = (AvailableGoodsType) args.getSerializable("initType");
        String keyWord = args.getString("keyWord");
        // With an initial type, the type and keyword are applied and a page-1 load starts at once,
        // before the type list arrives.
        if (initType != null) {
            getParams().setType(initType.getTypeCode());
            getParams().setSearchContent(keyWord);
            queryProductByScenicId();
        }
        if (savedInstanceState != null) {
            availableTypes = savedInstanceState.getString("availableTypes");
        }
        indicator.setVisibility(View.VISIBLE);
        // The goods load for the no-initType case is chained from this request's success callback.
        itHomePageService.getGoodsAvailableType(new GetAvailableGoodsType());
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reissues a load that onStop cancelled before it answered.
        if (stopped && indicator.getVisibility() == View.VISIBLE) {
            // The indicator is still showing, so the type request, and with it the first goods
            // load, never completed.
            itHomePageService.getGoodsAvailableType(new GetAvailableGoodsType());
        } else if (stopped && pullToRefreshListView.isRefreshing()) {
            // A refresh was still in progress when the requests were cancelled, so it is resent
            // with the unchanged params.
            itHomePageService.getGoods(getParams(), this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        itHomePageService.cancelRequest(true);
        stopped = true;
    }

    @Override
    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseString, ItGenericClass<Goods> goodsList) {
        // Ends the refresh animation first, so that both the success and the error path leave the
        // list idle.
        pullToRefreshListView.onRefreshComplete();
        indicator.setVisibility(View.GONE);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        // An Rn of "1" takes the data path; any other value is handled as a failure, and Ri, when
        // present, becomes the toast text.
        if (goodsList.getRn().equals("1")) {
            switch (pullToRefreshListView.getCurrentMode()) {
                case PULL_FROM_START:
                    // The first page-1 answer creates the adapter and wires item clicks; later
                    // answers replace its data.
                    if (itGoodListAdapter == null) {
                        itGoodListAdapter = new ItGoodListAdapter(getActivity(), goodsList.getList());
                        itGoodListAdapter.setOnGoodListItemClicked(this);
                        pullToRefreshListView.setAdapter(itGoodListAdapter);
                    } else {
                        itGoodListAdapter.updateAdapter(goodsList.getList());
                    }
                    break;
                case PULL_FROM_END:
                    // Appends to the existing adapter, or creates it if no earlier response did.
                    if (itGoodListAdapter == null) {
                        itGoodListAdapter = new ItGoodListAdapter(getActivity(), goodsList.getList());
                        itGoodListAdapter.setOnGoodListItemClicked(this);
                        pullToRefreshListView.setAdapter(itGoodListAdapter);
                    } else {
                        // Appends the page, so a list of 10 rows receiving 10 more shows 20.
                        itGoodListAdapter.getDatas().addAll(goodsList.getList());
                        itGoodListAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        } else {
            String info = "服务器获取数据失败";
            if (goodsList.getRi() != null) {
                info = goodsList.getRi();
            }
            switch (pullToRefreshListView.getCurrentMode()) {
                case PULL_FROM_START:
                    if (goodsList.getRi() != null) {
                        // An empty result on a page-1 reload clears the old rows, so a changed
                        // filter does not keep stale items.
                        if (goodsList.getRi().equals("无数据")) {
                            if (itGoodListAdapter != null) {
                                itGoodListAdapter.getDatas().clear();
                                itGoodListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case PULL_FROM_END:
                    // A failed load-more always reports "no more data", overriding Ri, and steps
                    // the page back.
                    info = "已无更多数据";
                    getParams().setPage(getParams().getPage() - 1);
                    break;
            }
            Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
        }
        // Runs after both the data and the failure branch, so the scenic list opens after the
        // first answer even when that answer reports no data.
        if (initType == AvailableGoodsType.SCIENCES && !isScienceOpened) {
            //打开景区列表  但只会点击一次
            location.performClick();
            isScienceOpened = true;
        }
    }

    @Override
    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
        pullToRefreshListView.onRefreshComplete();
        indicator.setVisibility(View.GONE);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        // Undoes the nextPage from onRefresh: if page 3 was showing, the failed request for 4 sets
        // it back to 3, so the next pull asks for 4 again.
        if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            getParams().setPage(getParams().getPage() - 1);
        }
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location:
                Intent intent = new Intent(getActivity(), ItScenicListActivity.class);
                startActivityForResult(intent, SCENIC_REQUEST_CODE);
                break;
            case R.id.tool_bar_search_input:
                Intent intent1 = new Intent(getActivity(), ItSearchProductActivity.class);
                // Hands the current filters to the search screen.
                intent1.putExtra("params", getParams());
                startActivityForResult(intent1, GOODS_DETAIL_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SCENIC_REQUEST_CODE:
                    // On RESULT_OK the scenic picker always sets "info", so data is not null here.
                    ScenicInfo scenicInfo = (ScenicInfo) data.getSerializableExtra("info");
                    getParams().setScenicId(scenicInfo.getId());
                    // Only the scenic id changes; the type and keyword already set in the params
                    // are kept.
                    queryProductByScenicId();
                    break;
                case GOODS_DETAIL_CODE:
                    if (itHomePageFragmentListener != null) {
                        itHomePageFragmentListener.onAddCartOperatingSuccess();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull from the start resets the page to 1, and a pull from the end advances it by one;
        // both send the request with the shared params.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            getParams().setPage(1);
        } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            getParams().nextPage();
        }
        itHomePageService.getGoods(getParams(), this);
    }

    private void queryProductByScenicId() {
        // Forcing PULL_FROM_START makes the refresh go through the page-1 branch of onRefresh and
        // the replace branch of the response handler.
        pullToRefreshListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Sends no request itself; the load happens in onRefresh once the list enters its
        // refreshing state.
        pullToRefreshListView.setRefreshing();
    }

    private GoodsGetParams getParams() {
        if (goodsGetParams == null) {
            // Built from availableTypes as it is at the first call; later changes to
            // availableTypes do not rebuild the params.
            goodsGetParams = GoodsGetParamsUtils.initParam(availableTypes);
        }
        return goodsGetParams;
    }

    @Override
    public void setOnGoodListItemClickedListener(View v, int position, Goods goods) {
        Intent intent = new Intent(this.getActivity(), ItGoodsDetailActivity.class);
        intent.putExtra("id", goods.getId());
        // The detail screen receives the type currently filtered on, along with the goods id.
        intent.putExtra("type", getParams().getType());
        startActivityForResult(intent, GOODS_DETAIL_CODE);
    }

    /**
     * Handles the type-list response: it fills the drawer grid and then starts the goods load.
     */
    private class GetAvailableGoodsType implements ILifeJsonResponseInterface<ItGenericTypeClass<Void, String>> {
        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseString, ItGenericTypeClass<Void, String> itGenericTypeClass) {
            // An empty string leaves availableTypes, the drawer and the indicator unchanged and
            // sends no goods request.
            if (!"".equals(itGenericTypeClass.getObj())) {
                availableTypes = itGenericTypeClass.getObj();
                String[] types = availableTypes.split(",");
                // One extra slot for the all-goods entry: "A,B" gives {ALL_GOODS, A, B}, three
                // cells.
                AvailableGoodsType[] availableGoodsTypes = new AvailableGoodsType[types.length+1];
                for (int i = 0; i < types.length+1; i++) {
                    String aType = "";
                    AvailableGoodsType goodsType;
                    if (i==0){
                        // ALL_GOODS gets the whole comma-separated list as its type code, so
                        // choosing it filters on every available type at once.
                        AvailableGoodsType.ALL_GOODS.setTypeCode(availableTypes);
                        availableGoodsTypes[i] = AvailableGoodsType.ALL_GOODS;
                    } else {
                        aType = types[i-1];
                        goodsType = ItOrderStateUtils.parseStringType(aType);
                        availableGoodsTypes[i] = goodsType;
                    }
                }
                GoodsTypeAdapter adapter = new GoodsTypeAdapter(getActivity(), availableGoodsTypes);
                adapter.setGoodsTypeGridViewListener(ItProductFragment.this);
                mDrawerList.setAdapter(adapter);
                // The first goods load happens here, after the drawer is ready.
                itHomePageService.getGoods(getParams(), ItProductFragment.this);
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
            // Hides the indicator and shows the list, so a failed type request does not leave it
            // spinning and the user can pull to retry.
            indicator.setVisibility(View.GONE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGoodsTypeGridViewClicked(View parent, int position, AvailableGoodsType goodsType) {
        // Closes the drawer before reloading so the refreshed list is visible.
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        // Replaces only the type; the scenic id and keyword stay in the params.
        getParams().setType(goodsType.getTypeCode());
        queryProductByScenicId();
    }

}
