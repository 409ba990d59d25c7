/*
 * Lists the signed-in user's car insurance orders in a pull-to-refresh list that loads in batches
 * by start record number. onCreate sets up the toolbar and both pull directions, then requests
 * from record 1. getListData sends the request through ClAutoInsuranceService, and its callback
 * either installs a new adapter or appends to the list the adapter already holds. The flags
 * firstPage and morePage carry state between requests: pulling down resets firstPage to reload
 * from the start, and pulling up asks for more only while morePage is set. Tapping a row opens
 * ClAutoInsuranceOrderDetailActivity with that order's payment URL.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.XrhInsuranceData;
import cn.garnotra.ilife.android.chip_life.pojo.XrhInsuranceDetail;
import cn.garnotra.ilife.android.chip_life.service.ClAutoInsuranceService;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_cl_auto_insurance_orderlist)
public class ClAutoInsuranceOrderListActivity extends YMRoboActionBarActivity {

	@InjectView(R.id.cl_insurance_list)
	private PullToRefreshListView mPullRefreshListView;
	@InjectView(R.id.cl_auto_insurance_pb)
	private LinearLayout pbLayout;
	
	/**
	 * Labels for the bottom end only; the success callback writes the last update time into them.
	 */
	private ILoadingLayout endLabels;
	
	@Inject
	private ClAutoInsuranceService clRechargeService;
	/**
	 * Orders loaded so far. It stays null until a first batch succeeds, and both the pull-up
	 * handler and the failure callback test for that.
	 */
	private XrhInsuranceData xrhBxPayOrderdata;
	private ClListAdapter mAdapter;
	//是否还有更多数据可供上拉加载
	private boolean morePage = true;
	//判断是否是第一页数据
	private boolean firstPage = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toolbar toolbar = (Toolbar)findViewById(R.id.tool_bar);
		TextView titleTv = (TextView)toolbar.findViewById(R.id.tool_bar_title);
		titleTv.setText("车险订单");
		toolbar.setBackgroundColor(getResources()
				.getColor(R.color.pink_home_cl));
		ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
		View backView = toolbar.findViewById(R.id.ilife_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClAutoInsuranceOrderListActivity.this.finish();
			}
		});
		
		//设置拉动刷新
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setVerticalScrollBarEnabled(true);
		// Mode BOTH, set above, enables pull-down reload and pull-up loading, both routed to the
		// OnRefreshListener2 below. The proxy is taken with start false and end true, so these
		// labels change only the pull-up indicator.
		endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setReleaseLabel("释放开始刷新");
		endLabels.setRefreshingLabel("正在刷新");
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The pull-to-refresh list counts its header row ahead of the adapter rows, so
				// list position 1 maps to order 0.
				changePage(i-1);
			}
		});
		mPullRefreshListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				Log.i("ILIFE", "下拉刷新:"
						+ mPullRefreshListView.getCurrentMode());
				// Setting firstPage makes the next success replace the adapter instead of
				// appending, so reloading from record 1 does not duplicate rows.
				firstPage = true;
				getListData("1");
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉刷新
				Log.i("ILIFE", "上拉刷新:"
						+ mPullRefreshListView.getCurrentMode());
				// The next request starts after the orders already loaded (start counts from 1).
				// For example, 10 loaded rows send "11".
				if (morePage && xrhBxPayOrderdata != null) {
					// 获取更多
					getListData(""+(xrhBxPayOrderdata.gettList().size()+1));
				} else {
					// 没有更多..取消动画效果
					mPullRefreshListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPullRefreshListView.onRefreshComplete();
						}
					}, 2000);
				}
			}
		});
		getListData("1");
	}
	
	/**
	 * 获取服务器数据
	 */
	public void getListData(String startRecord) {
		// A missing or empty id number only shows a login toast; no request is sent and the list
		// state is left as it was.
		String owneridNo = MyApplication.getInstance().getCurrentUser().getIdNo();
		if (owneridNo == null || owneridNo.length()<=0) {
			Toast.makeText(this, "请先登录！", Toast.LENGTH_LONG).show();
			return;
		}
		clRechargeService.getOrderList(
				owneridNo,startRecord, new ILifeJsonResponseInterface<XrhInsuranceData>() {
					
					/*
					 * 请求接口成功
					 */
					@Override
					public void onILifeRequestSuccess(int statusCode, Header[] headers,
							byte[] responseBody, XrhInsuranceData hBxPayOrderdata) {
						
						// Only status "1" with at least one order counts as data. Any other
						// response takes the else branch, which closes the screen on the first page.
						if (hBxPayOrderdata.getMessageStatus().equals("1")
								&& hBxPayOrderdata.gettList().size()>0) {
							//判断是否存在分页
							morePage = hBxPayOrderdata.gettList().size() < 5 ? false
									: true;
							// morePage was just set from this batch's size: 3 orders end paging,
							// while 5 or more allow another pull-up. On the first page the
							// received object becomes xrhBxPayOrderdata and a new adapter wraps
							// its list; later batches are appended into that list.
							if (firstPage) {// 替换当前列表数据
								xrhBxPayOrderdata = hBxPayOrderdata;
								mAdapter = new ClListAdapter(
										ClAutoInsuranceOrderListActivity.this, xrhBxPayOrderdata.gettList());
								mPullRefreshListView.setAdapter(mAdapter);
								firstPage = false;
							} else {
								// 添加更多数据
								xrhBxPayOrderdata.gettList().addAll(
										hBxPayOrderdata.gettList());
							}
							String label = DateUtils.formatDateTime(
									getApplicationContext(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							endLabels.setLastUpdatedLabel("最后更新时间:" + label);
							// 刷新完成
							mPullRefreshListView.onRefreshComplete();
							// Appended rows only appear after this notification, because the
							// adapter reads the list it was given and is not told of changes any
							// other way.
							mAdapter.notifyDataSetChanged();
							pbLayout.setVisibility(View.GONE);
						}else{//接口请求成功无数据
							// Clearing morePage makes later pull-ups skip the request until a
							// successful reload sets it again.
							morePage = false;
							mPullRefreshListView.onRefreshComplete();
							// An empty answer on the first page means the user has no orders, so
							// the screen shows a toast and closes; on later pages the loaded rows
							// stay.
							if (firstPage) {
								Toast.makeText(ClAutoInsuranceOrderListActivity.this, "还没有订单额，赶紧下单吧！", Toast.LENGTH_LONG).show();
								ClAutoInsuranceOrderListActivity.this.finish();
							}
						}
					}
					
					/*
					 * 接口连接失败
					 */
					@Override
					public void onILifeHttpConnectingFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						
						Toast.makeText(ClAutoInsuranceOrderListActivity.this,"网络连接失败！", Toast.LENGTH_LONG).show();
						// The refresh indicator is closed on failure too, so a pull gesture does
						// not stay in the refreshing state.
						mPullRefreshListView.onRefreshComplete();
						pbLayout.setVisibility(View.GONE);
						// A failed request closes the screen only while no page has loaded yet.
						// Otherwise the rows already loaded stay visible, and the next page is
						// added to them.
						if (xrhBxPayOrderdata == null) {
							ClAutoInsuranceOrderListActivity.this.finish();
						}
						// After a failed pull-down this leaves firstPage false, so a later success
						// appends to the rows on screen rather than replacing them.
						firstPage = false;
					}
				});
	}
	
	/**
	 * dex is an index into the loaded orders, so this needs xrhBxPayOrderdata to be loaded and dex
	 * to fall inside its list.
	 */
	private void changePage(int dex){
		Intent intent = new Intent(ClAutoInsuranceOrderListActivity.this,
				ClAutoInsuranceOrderDetailActivity.class);
		intent.putExtra("URL", xrhBxPayOrderdata.gettList().get(dex).getMpayUrl());
		startActivity(intent);
	}
	/*
	 * 车险订单列表适配器
	 */
	public class ClListAdapter extends BaseAdapter {

		/**
		 * Stores the list reference it is given and reads it on every call, so getCount grows when
		 * the callback appends to that list.
		 */
		private List<XrhInsuranceDetail> list;
		private Context context;
		private int checkItemPosition = 0;

		public ClListAdapter(Context ctx, List<XrhInsuranceDetail> lt) {

			context = ctx;
			list = lt;

		}

		public void setCheckItem(int position) {
			checkItemPosition = position;
			notifyDataSetChanged();
		}

		/**
		 * Holds the six row TextViews on the row view's tag, so a recycled row reuses them without
		 * looking them up again.
		 */
		class ViewHolder {
			TextView tvOrder;
			TextView tvCompany;
			TextView tvTime;
			TextView tvPrice;
			TextView tvChepai;
			TextView tvChezhu;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// A recycled row already carries its ViewHolder; a new row is inflated and gets one
			// attached.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_insurance_order, null);
				holder = new ViewHolder();
				holder.tvOrder = (TextView) convertView
						.findViewById(R.id.tv_insurance_order);
				holder.tvCompany = (TextView) convertView
						.findViewById(R.id.tv_insurance_company);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.tv_insurance_time);
				holder.tvPrice = (TextView) convertView
						.findViewById(R.id.tv_insurance_price);
				holder.tvChepai = (TextView) convertView
						.findViewById(R.id.tv_insurance_cp);
				holder.tvChezhu = (TextView) convertView
						.findViewById(R.id.tv_insurance_cz);
				convertView.setTag(holder);
			}

			holder.tvOrder.setText(list.get(position).getOrderNo());
			holder.tvCompany.setText(list.get(position).getInsureCompany());
			holder.tvChezhu.setText(list.get(position).getVehicleInfo().getOwnerName());
			holder.tvChepai.setText(list.get(position).getVehicleInfo().getLicenseNo());
			// The order time is a Date whose epoch milliseconds are formatted by TimeStamp2Date in
			// the device's default time zone.
			String insuranceTime = TimeStamp2Date(Long.valueOf(list.get(position).getOrderTime().getTime()));
			holder.tvTime.setText(insuranceTime);
			// 价格以分为单位，插入小数点转换为元
			StringBuilder mBuilder = new StringBuilder(list.get(position).getOrderPrice());
			// Inserts the point two characters before the end, so "12345" fen becomes "123.45";
			// the price string needs at least two characters.
			mBuilder.insert(mBuilder.length()-2, ".");
			holder.tvPrice.setText(mBuilder.toString());
			
			return convertView;
		}

		/**
		 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss, with a new formatter made on each
		 * call.
		 */
		public String TimeStamp2Date(Long timestampString) {
			String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(timestampString));
			return date;
		}
	}
}
