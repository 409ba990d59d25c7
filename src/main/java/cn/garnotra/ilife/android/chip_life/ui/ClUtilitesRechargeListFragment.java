/*
 * Lists recharge products for one payment unit and passes the user's choice on to the next step in
 * the host recharge activity. onCreateView copies the fragment arguments into reQureyParam.
 * initView then shows a progress layout, sends a GET request for the products, and binds an
 * adapter over a shared list of names. On success the callback parses the JSON, fills that same
 * list and refreshes the adapter. On failure it shows a toast and sends the host back to page 0.
 * Tapping a row turns the stored parameters into a Bundle for page 2, using clProductList, which
 * only the success callback sets.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.ClProductList;
import cn.garnotra.ilife.android.chip_life.service.ClRechargeService;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClUtilitesRechargeListFragment extends
		ClUtilitesRechargeBaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	private ClListAdapter mAdapter;
	/**
	 * Product names shown as rows. The adapter holds this same list instance, so adding names here
	 * and then calling notifyDataSetChanged updates the screen.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	@Inject
	private ClRechargeService clRechargeService;
	/**
	 * Arguments kept both for the request and for the Bundle built in changePage. A key that was
	 * not supplied as an argument maps to null.
	 */
	private Map<String, String> reQureyParam = new HashMap<String, String>();
	/**
	 * Parsed response, null until OnSucceed runs. Its data list is indexed the same way as the
	 * rows, offset by the header.
	 */
	private ClProductList clProductList;
	private LinearLayout pbLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// getArguments() must not be null. The fragment expects nine string arguments under these
		// keys.
		reQureyParam.put("provid", getArguments().getString("provid"));
		reQureyParam.put("cityid", getArguments().getString("cityid"));
		reQureyParam.put("type", getArguments().getString("type"));
		reQureyParam.put("corpid", getArguments().getString("corpid"));
		reQureyParam.put("paymodeid", getArguments().getString("paymodeid"));

		reQureyParam.put("provname", getArguments().getString("provname"));
		reQureyParam.put("cityname", getArguments().getString("cityname"));
		reQureyParam.put("payUnitName",
				getArguments().getString("payUnitName"));
		reQureyParam.put("account", getArguments().getString("account"));

		// Runs after the super call because it reads its views from pageView.
		initView();
		return pageView;
	}

	private void initView() {
		pbLayout = (LinearLayout) pageView.findViewById(R.id.cl_list_pb);
		pbLayout.setVisibility(View.VISIBLE);
		// The server parameter names differ from the argument keys: type is sent as payProjectId
		// and corpid as payUnitId.
		RequestParams params = new RequestParams();
		params.add("provid", reQureyParam.get("provid"));
		params.add("cityid", reQureyParam.get("cityid"));
		params.add("payProjectId", reQureyParam.get("type"));
		params.add("payUnitId", reQureyParam.get("corpid"));

		// The request is sent before mAdapter is created, yet the success callback uses mAdapter,
		// so it relies on the response arriving after initView has finished.
		getRechargeProductInfo(params);

		PullToRefreshListView mPullRefreshListView = (PullToRefreshListView) pageView
				.findViewById(R.id.cl_pull_refresh_list);
		// 设置模式
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setVerticalScrollBarEnabled(true);
		// Only the pull-up labels are changed here, because getLoadingLayoutProxy(false, true)
		// selects the end layout and not the start layout.
		ILoadingLayout endLabels = mPullRefreshListView
				.getLoadingLayoutProxy(false, true);
		endLabels.setReleaseLabel("释放开始刷新");
		endLabels.setRefreshingLabel("正在刷新");

		mAdapter = new ClListAdapter(activity, list);
		mPullRefreshListView.setAdapter(mAdapter);
		mPullRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						changePage(position);
					}
				});

	}

	/**
	 * Builds the Bundle for page 2 and then calls setPageSelection(2, bundle) on the host. For
	 * example, tapping the first product row, at position 1, reads getNData().get(0) for
	 * productId.
	 */
	private void changePage(int posi) {
		Bundle bundle = new Bundle();
		bundle.putString("provname", reQureyParam.get("provname"));
		bundle.putString("cityname", reQureyParam.get("cityname"));
		bundle.putString("provid", reQureyParam.get("provid"));
		bundle.putString("cityid", reQureyParam.get("cityid"));
		// Maps type codes for the next step: c2670 becomes 001, c2680 becomes 002 and c2681
		// becomes 003. Any other code leaves type out of the Bundle. type must be present, since
		// equals is called on it.
		if (reQureyParam.get("type").equals("c2670")) {
			bundle.putString("type", "001");
		} else if (reQureyParam.get("type").equals("c2680")) {
			bundle.putString("type", "002");
		} else if (reQureyParam.get("type").equals("c2681")) {
			bundle.putString("type", "003");
		}

		bundle.putString("account", reQureyParam.get("account"));
		bundle.putString("payUnitId", reQureyParam.get("corpid"));
		bundle.putString("payUnitName", reQureyParam.get("payUnitName"));
		// the list's header row takes position 0
		bundle.putString("productId", clProductList.getNData().get(posi - 1).getProductId());
		// Only the exact value 条形码 gives paymodeid 1; any other value gives 2. paymodeid must be
		// present, since equals is called on it.
		if (reQureyParam.get("paymodeid").equals("条形码")) {
			bundle.putString("paymodeid", "1");
		} else {
			bundle.putString("paymodeid", "2");
		}
		((ClUtilitiesRechargeActivity) getActivity())
				.setPageSelection(2, bundle);
	}

	/**
	 * Requests searchProductInfo.do under ILifeConstants.PATH through ClRechargeService. OnSucceed
	 * hides the progress layout even when the code is not 0, which leaves the list empty in that
	 * case.
	 */
	private void getRechargeProductInfo(RequestParams params) {

		clRechargeService
				.getHttpGetData(
						ILifeConstants.PATH + "/chargecost/searchProductInfo.do",
						params, new ClRechargeService.ResponsedCallBack() {

							@Override
							public void OnSucceed(String content) {
								Gson gson = new Gson();
								pbLayout.setVisibility(View.GONE);
								clProductList = gson.fromJson(content,
										ClProductList.class);
								Log.i("clProductList", "clProductList:"
										+ clProductList.getCode());
								// Only code 0 fills the list. Any other code keeps the list empty,
								// and the progress layout is already hidden by then.
								if (clProductList.getCode().equals("0")) {
									Log.i("clProductList",
											"clProductList.getCode() == 0");
									// Names are appended without clearing the list first, so a
									// second successful response would add its rows after the
									// existing ones.
									for (int i = 0; i < clProductList
											.getNData().size(); i++) {
										list.add(clProductList.getNData()
												.get(i).getProductName());
									}
									mAdapter.notifyDataSetChanged();
									pbLayout.setVisibility(View.GONE);
								}
							}

							@Override
							public void OnFailed(String msg) {
								Toast.makeText(activity, msg, Toast.LENGTH_LONG)
										.show();
								// getActivity() must be a ClUtilitiesRechargeActivity. The host is
								// sent back to page 0 with an empty Bundle.
								ClUtilitiesRechargeActivity mActivity = (ClUtilitiesRechargeActivity) getActivity();
								mActivity.setPageSelection(0,
										new Bundle());
							}

						});

	}

	/**
	 * Adapter over the product names. Each row inflates item_cl_recharge_list and shows one name
	 * in cl_list_text.
	 */
	public class ClListAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<String> list;
		private int checkItemPosition = 0;

		public ClListAdapter(Context context, ArrayList<String> list) {
			this.context = context;
			this.list = list;
		}

		public void setCheckItem(int position) {
			checkItemPosition = position;
			notifyDataSetChanged();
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
			// A row's id is its position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Reuses a recycled row's ViewHolder from its tag, so findViewById runs only once for
			// each inflated row.
			ViewHolder mHolder = null;
			if (convertView != null) {
				mHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_cl_recharge_list, null);
				mHolder = new ViewHolder();
				mHolder.mText = (TextView) convertView
						.findViewById(R.id.cl_list_text);
				convertView.setTag(mHolder);
			}
			mHolder.mText.setText(list.get(position));

			return convertView;
		}

		class ViewHolder {
			TextView mText;
		}
	}

	@Override
	protected int getPageView() {
		// Layout resource for this page, supplied to the base fragment.
		return R.layout.fragment_cl_recharge_list;
	}

	@Override
	protected int clearData() {
		return 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

	}

}
