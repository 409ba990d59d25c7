/*
 * Shows the orders of one type as a list loaded from ItHomePageService in pages of eight rows.
 * Page 1 is requested shortly after the activity is created, on pull-down, and on resume when the
 * application's order state for this type is flagged; tapping the footer appends the next page.
 * RefreshListView replaces the rows and AddMoreListView appends them, and both share the page
 * counter and the three loading indicators: the centre progress, the pull header and the footer
 * spinner. Stopping cancels the pending request, and starting again reloads if an indicator shows
 * a load was cut off.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.OrderState;
import cn.garnotra.ilife.android.intelligent_tourism.core.util.ItOrderStateUtils;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItOrderAdpater;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItOrderListTabFragmentDelegator;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItGenericTypeClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrderList;
import cn.garnotra.ilife.android.public_ui.BugFragment;
import cn.garnotra.ilife.android.public_ui.listview_footer_add_more.ListViewFooterAddMoreUtils;
import cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.InjectView;

public class ItOrderListTabFragment extends BugFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @InjectView(R.id.order_listview)
    private PullToRefreshListView listView;
    @InjectView(R.id.progress)
    private ProgressIndicator progress;
    @InjectView(R.id.no_data)
    private View noData;
    private View footerView;
    private ItOrderListTabFragmentDelegator itOrderFragmentDelegator;
    @Inject
    private ItHomePageService itHomePageService;
    /**
     * Sent to the service as a string; read from the "type" argument, it is -1 if the arguments
     * lack that key and 0 if there are no arguments.
     */
    private int type;
    /**
     * Last page requested, starting at 1; kept across recreation through the saved state.
     */
    private int page = 1;
    private ItOrderAdpater itOrderAdpater;
    private boolean stopped;
    public static final int ORDER_DETAIL_REQUEST_CODE = 17;


    /**
     * Stores the type under the "type" key that onCreate reads back.
     */
    public static ItOrderListTabFragment newInstance(int type) {
        ItOrderListTabFragment itOrderListTabFragment = new ItOrderListTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        itOrderListTabFragment.setArguments(bundle);
        return itOrderListTabFragment;
    }

    public void setItOrderFragmentDelegator(ItOrderListTabFragmentDelegator itOrderFragmentDelegator) {
        this.itOrderFragmentDelegator = itOrderFragmentDelegator;
    }

    public ItOrderListTabFragmentDelegator getItOrderFragmentDelegator() {
        return itOrderFragmentDelegator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            type = getArguments().getInt("type", -1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the list if onStop cancelled a request before it answered.
        if (stopped && (progress.getVisibility() == View.VISIBLE || listView.isRefreshing()
                || footerView.findViewById(R.id.progress_footer).getVisibility() == View.VISIBLE))
            refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        itHomePageService.cancelRequest(true);
        stopped = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", page);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to 1 when the key is missing.
            page = savedInstanceState.getInt("page", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_it_order_tab, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.layout_my_appointment_footer_view, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListViewFooterAddMoreUtils.setFooterProgressing(footerView, true);
                // page is advanced before the request is sent and is stepped back if the
                // request fails or returns no rows.
                page++;
                itHomePageService.getOrderList(String.valueOf(type), page, 8, new AddMoreListView());
            }
        });
        // The footer is added before setListView sets any adapter, as ListView requires on older
        // platform versions.
        listView.getRefreshableView().addFooterView(footerView);
        listView.setOnRefreshListener(this);
        // The centre progress shows only when the pull header is not already showing, so each load
        // shows a single indicator.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!listView.isRefreshing())
                    progress.setVisibility(View.VISIBLE);
                page = 1;
                itHomePageService.getOrderList(String.valueOf(type), page, 8, new RefreshListView());
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setRefreshing puts the list into its refreshing state, which calls onPullDownToRefresh
        // and so refresh; the flag is cleared so that later resumes do not reload again.
        List<OrderState> states = MyApplication.getInstance().getOrderStates();
        OrderState state = ItOrderStateUtils.getOrderStateByType(states, type);
        if (state != null && state.isNeedRefresh()) {
            listView.setRefreshing(true);
            state.setIsNeedRefresh(false);
        }
    }

    /**
     * Starts again from page 1, and RefreshListView replaces the rows when the answer comes.
     */
    private void refresh() {
        if (!listView.isRefreshing())
            progress.setVisibility(View.VISIBLE);
        page = 1;
        itHomePageService.getOrderList(String.valueOf(type), page, 8, new RefreshListView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ItOrderDetailActivity.class);
        // The position includes header rows, and getItemAtPosition resolves it through the list's
        // wrapping adapter to that row's ItOrderList.
        ItOrderList itOrder = (ItOrderList) adapterView.getItemAtPosition(position);
        intent.putExtra("ItOrderList", itOrder);
        intent.putExtra("type", type);
        startActivityForResult(intent, ORDER_DETAIL_REQUEST_CODE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    private class AddMoreListView implements ILifeJsonResponseInterface<ItGenericTypeClass<ItOrderList, Void>> {
        /**
         * Captured when the footer click creates the callback, right after page++, so it holds the
         * page this request asks for.
         */
        private final int requested = page;

        /**
         * Steps the page back, unless a refresh has reset it since this request was sent.
         */
        private void stepBack() {
            // For example, page 2 is requested, a pull-down resets page to 1, and then the request
            // fails: page stays 1 instead of dropping to 0.
            if (page == requested)
                page--;
        }

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, ItGenericTypeClass<ItOrderList, Void> response) {
            ListViewFooterAddMoreUtils.setFooterProgressing(footerView, false);
            if (progress.getVisibility() == View.VISIBLE)
                progress.setVisibility(View.GONE);
            // When RN is not "1" the response is treated like an empty page: nothing is added and
            // the page is stepped back.
            if (response.getRN().equals("1")) {
                List<ItOrderList> orders = response.getList();
                if (orders != null && orders.size() > 0) {
                    // With no adapter yet, as when the first load failed, these rows become the
                    // list; otherwise they are appended.
                    if (itOrderAdpater == null)
                        setListView(orders);
                    else
                        itOrderAdpater.addMoreData(orders);
                } else
                    stepBack();
            } else
                stepBack();
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ListViewFooterAddMoreUtils.setFooterProgressing(footerView, false);
            progress.setVisibility(View.GONE);
            stepBack();
        }
    }

    private class RefreshListView implements ILifeJsonResponseInterface<ItGenericTypeClass<ItOrderList, Void>> {

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, ItGenericTypeClass<ItOrderList, Void> response) {
            // Closes the indicator this load used: the pull header if the list was pulled,
            // otherwise the centre progress.
            if (listView.isRefreshing())
                listView.onRefreshComplete();
            else
                progress.setVisibility(View.GONE);
            ListViewFooterAddMoreUtils.setFooterProgressing(footerView, false);
            List<ItOrderList> orders = response.getList();
            // When RN is not "1", the rows on screen are cleared, so the empty view appears.
            if (response.getRN().equals("1"))
                setListView(orders);
            else if (itOrderAdpater != null) {
                itOrderAdpater.getDatas().clear();
                itOrderAdpater.notifyDataSetChanged();
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On failure the rows already shown are kept and only the indicators are closed.
            ListViewFooterAddMoreUtils.setFooterProgressing(footerView, false);
            progress.setVisibility(View.GONE);
            if (listView.isRefreshing())
                listView.onRefreshComplete();
        }
    }

    /**
     * Builds a new adapter each time, so a refresh replaces the old rows rather than appending;
     * noData shows whenever the adapter is empty.
     */
    private void setListView(List<ItOrderList> lists) {
        itOrderAdpater = new ItOrderAdpater(getActivity(), lists);
        listView.setAdapter(itOrderAdpater);
        listView.setOnItemClickListener(this);
        listView.setEmptyView(noData);
    }
}
