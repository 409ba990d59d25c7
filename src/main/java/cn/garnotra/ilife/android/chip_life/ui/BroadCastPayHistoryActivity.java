/*
 * Shows the signed-in user's paged order history for the merchant code in MERCHANTCODE and opens a
 * detail screen for a tapped order. onCreate sets up the toolbar and list listeners, then fetches
 * page zero through BroadcastControl.getOrders. Each successful fetch appends rows to mList, or
 * replaces them after a refresh, then calls updateUi, which creates the adapter once and
 * afterwards only notifies it. Pull-to-refresh and load-more both go through getHistoryOrders and
 * steer it with the currentPage, isLoadMore and isMore fields, so those must be set before the
 * request is sent. Tapping a row shows a progress dialog, fetches that order by its payaccept
 * value and starts OrderInfoActivity with the result.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.busline.view.XListView;
import cn.garnotra.ilife.android.chip_life.adapter.BroadCastHistoryAdapter;
import cn.garnotra.ilife.android.chip_life.http.BroadcastControl;
import cn.garnotra.ilife.android.chip_life.pojo.GuangdianBill;
import cn.garnotra.ilife.android.chip_life.pojo.OrderInfo;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_pay_history)
public class BroadCastPayHistoryActivity extends YMRoboActionBarActivity implements XListView.IXListViewListener {
    @InjectView(R.id.ilife_back)
    private ImageView back;
    @InjectView(R.id.tool_bar_title)
    private TextView title;
    @InjectView(R.id.exchange_history_lv)
    private XListView mListView;
    /**
     * Zero-based page index sent to getOrders. onLoadMore increments it before the request, and
     * the failure callback steps it back, so a failed load-more asks for the same page next time.
     */
    private int currentPage = 0;
    private static final int PAGE_SIZE = 10;
    /**
     * True means a successful fetch appends to mList. It starts true, so the first load from
     * onCreate appends to the empty list. onRefresh sets it false so the next success clears the
     * list first.
     */
    private boolean isLoadMore = true;
    @InjectView(R.id.progress_linear)
    private RelativeLayout progress;
    @InjectView(R.id.no_history)
    private TextView noHistory;
    private BroadCastHistoryAdapter mAdapter;
    private Dialog dialog;
    /**
     * Set true only by onLoadMore. It gates the "no more" toast on an empty page and the page
     * rollback on failure, so neither happens for the initial load or a refresh.
     */
    private boolean isMore = false;
    private static final String MERCHANTCODE = "SCGD";

    /**
     * This one list object is handed to the adapter in updateUi and is only cleared and refilled,
     * never reassigned, so notifyDataSetChanged is enough to redraw.
     */
    private List<GuangdianBill> mList = new ArrayList<GuangdianBill>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("缴费历史");
        getHistoryOrders();
    }

    private void initToolBar(String strTitle) {
        if (title != null) {
            title.setText(strTitle);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registers this activity for onRefresh and onLoadMore and turns on pull-up loading.
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Data rows occupy positions 1 to size, because the header takes position 0. For
                // example, with 3 orders, position 3 maps to index 2. Any position outside that
                // range shows a toast instead of querying.
                if (mList == null || position < 1 || position > mList.size() ) {
                    Toast.makeText(BroadCastPayHistoryActivity.this,"订单信息缺失",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog opened here is closed by whichever callback of getOrderDetails runs.
                showDialog();
                // item positions are shifted by one for the list header
                String payaccept = mList.get(position - 1).getPayaccept();
                getOrderDetails(payaccept);
            }
        });
    }

    /**
     * Hides the loading indicator, then either shows the empty-history text or binds mList. The
     * adapter is built on the first non-empty result and only notified on later ones.
     */
    private void updateUi() {
        progress.setVisibility(View.GONE);
        if (mList != null && mList.size() > 0) {
            noHistory.setVisibility(View.GONE);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            } else {
                if (mAdapter == null) {
                    mAdapter = new BroadCastHistoryAdapter(BroadCastPayHistoryActivity.this,mList);
                }
                mListView.setAdapter(mAdapter);
            }
        } else {
            noHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses any dialog already open before creating a new one, so at most one is on screen.
     * Touching outside the dialog cannot cancel it.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = LightProgressDialog.create(this, "正在查询，请稍等...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the progress dialog and passes the order to OrderInfoActivity as a Serializable extra
     * under the key "info".
     */
    private void showOrderDetail(OrderInfo orderInfo) {
        closeDialog();
        Intent intent = new Intent(this,OrderInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info",orderInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Fetches one order by its payaccept value. A message status of "1" opens the detail screen,
     * while a null result or any other status closes the dialog and shows a toast. A connection
     * failure only closes the dialog.
     */
    private void getOrderDetails(String order) {
        BroadcastControl.getInstance(this).getOrderInfo(order,new ILifeJsonResponseInterface<AppClassGeneric<OrderInfo>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<OrderInfo> orderInfoAppClassGeneric) {
                if (orderInfoAppClassGeneric != null && orderInfoAppClassGeneric.getMessageStatus().equals("1")) {
                    showOrderDetail(orderInfoAppClassGeneric.getT());
                } else {
                    closeDialog();
                    Toast.makeText(BroadCastPayHistoryActivity.this,"订单信息缺失",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                closeDialog();
            }
        });
    }
    private void getHistoryOrders() {
        // Needs a current user on MyApplication. The user id and the merchant code together scope
        // the order query.
        String userId = MyApplication.getInstance().getCurrentUser().getUserId();
        BroadcastControl.getInstance(this).getOrders(currentPage, PAGE_SIZE, userId, MERCHANTCODE,new ILifeJsonResponseInterface<AppClassGeneric<GuangdianBill>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<GuangdianBill> accountInfoAppClassGeneric) {
                // Both pull states are stopped first on every success, so the refresh and
                // load-more indicators reset whatever the response holds.
                mListView.stopRefresh();
                mListView.stopLoadMore();
                if (accountInfoAppClassGeneric != null) {
                    if (accountInfoAppClassGeneric.getMessageStatus().equals("1")) {
                        // A refresh clears the old rows before page 0 is added. A load-more keeps
                        // them and only warns when the returned page is empty.
                        if (!isLoadMore) {
                            mList.clear();
                        } else {
                            if (isMore && accountInfoAppClassGeneric.gettList() != null && accountInfoAppClassGeneric.gettList().size() == 0) {
                                Toast.makeText(BroadCastPayHistoryActivity.this, "没有更多内容", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Appends whatever page came back. For the initial load, this fills the
                        // empty list with the first page.
                        mList.addAll(accountInfoAppClassGeneric.gettList());
                        updateUi();
                    } else {
                        // A status other than "1" adds nothing but still runs updateUi, so the
                        // spinner is hidden and the empty text appears if no rows exist.
                        Toast.makeText(BroadCastPayHistoryActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                        updateUi();
                    }
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(BroadCastPayHistoryActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                // Undoes the advance made by onLoadMore. For example, a failed load of page 2
                // resets currentPage to 1, so the next pull asks for page 2 again.
                if (isMore && currentPage > 0) {
                    currentPage--;
                }
                // The empty-history text replaces the spinner only when nothing has been loaded
                // yet. Rows already on screen stay visible.
                if( (mList == null || mList.size()<=0)) {
                    progress.setVisibility(View.GONE);
                    noHistory.setVisibility(View.VISIBLE);
                }
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        });
    }

    /**
     * Resets to page 0 in replace mode, so the response clears mList instead of appending.
     */
    @Override
    public void onRefresh() {
        isMore = false;
        isLoadMore = false;
        currentPage = 0;
        getHistoryOrders();
    }

    /**
     * Advances the page before fetching, in append mode. The failure callback rolls the advance
     * back.
     */
    @Override
    public void onLoadMore() {
        isLoadMore = true;
        isMore = true;
        currentPage++;
        getHistoryOrders();
    }
}
