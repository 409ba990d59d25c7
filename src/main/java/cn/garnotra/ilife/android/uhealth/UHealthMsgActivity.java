/*
 * Shows the current user's messages in a list. onCreate sets the layout, starts the message
 * request in initData and only then looks up the views in initView. The request parses its reply
 * into the msgBean field, and MsgAdapter reads that field on every call to count items and fill
 * rows. Each row's layout depends on the message's typId. setMsgInfo posts one message's fields,
 * with a user id, to a separate endpoint.
 */
package cn.garnotra.ilife.android.uhealth;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * u健康消息中心
 * 
 */
public class UHealthMsgActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private String TAG = "UHealth";

	private ImageView ivBack;
	private ListView lvCity;
	/**
	 * Last parsed message reply; null until getMsgInfo succeeds, and the adapter needs it and its
	 * nData to be non-null.
	 */
	private MsgBean msgBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uhealth_msg);
		initData();
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.uhealth_iv_msg_back);
		lvCity = (ListView) findViewById(R.id.uhealth_lv_msg);

		ivBack.setOnClickListener(this);
		// Covers the case where msgBean is already set; otherwise the adapter is attached in
		// getMsgInfo's onSuccess once the reply arrives.
		if (msgBean != null) {
			lvCity.setAdapter(new MsgAdapter(this));

		}
	}

	private void initData() {
		// With no signed-in user, no request is sent and the list stays empty.
		if (MyApplication.getInstance().getCurrentUser() != null) {
			getMsgInfo(MyApplication.getInstance().getCurrentUser().getUserId());
		}
	}

	// 提交消息信息
		private void setMsgInfo(MsgBean.NDataBean nData, String userid) {
			// Posts every field of one message plus the userId. The host comes from the
			// ilife.server system property, with a fixed fallback, on port 8080.
			AsyncHttpClient normalClient = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("userId", userid);
			params.put("TypID", nData.getTypId());
			params.put("SubA", nData.getSuba());
			params.put("SubB", nData.getSubb());
			params.put("SubC", nData.getSubc());
			params.put("SubAcontent", nData.getSubAcontent());
			params.put("SubBcontent", nData.getSubBcontent());
			params.put("SubCcontent", nData.getSubCcontent());
			params.put("Amount", nData.getAmount());
			params.put("Title", nData.getTitle());
			normalClient.post("http://" + System.getProperty("ilife.server", "203.0.113.20") + ":8080/iLife-Partner/application/getApplication.do", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int i, Header[] headers,
							String s, Throwable throwable) {
						 Toast.makeText(UHealthMsgActivity.this, "错误码:" + i, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int i, Header[] headers,
							String s) {
						
						// The reply is only logged; nothing on screen changes on success.
						try {
							
							Log.i(TAG, "setMsgInfo --> responseString : " + s);
						
						} catch (Exception e) {
							Log.i(TAG, "setMsgInfo --> Exception : " + e.getMessage());

							e.printStackTrace();

						}
					}
				});
		}
	
	
	/**
	 * 获取消息提醒信息
	 * 
	 * @param userid
	 */
	private void getMsgInfo(String userid) {
		AsyncHttpClient normalClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", userid);
		// Asks for this user's messages; the reply is parsed into MsgBean.
		normalClient.post(
				ILifeConstants.PATH + "/content/getContent.do",
				params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int i, Header[] headers,
							String s, Throwable throwable) {
						Log.i(TAG, "getMsgInfo  onFailure: " + s);
					}

					@Override
					public void onSuccess(int i, Header[] headers,
							String s) {

						try {
							Log.i(TAG, "responseString : " + s);
							// An empty body is skipped without a toast.
							if (!s.isEmpty()) {
								Gson gson = new Gson();

								msgBean = gson.fromJson(s, MsgBean.class);
								// The list is filled only when code is "1" and nData is present;
								// any other reply shows the server's msg as a toast. A null code
								// throws into the catch.
								if (msgBean.getCode().equals("1")
										&& msgBean.getNData() != null) {
									lvCity.setAdapter(new MsgAdapter(
											UHealthMsgActivity.this));
								}else{
									Toast.makeText(UHealthMsgActivity.this, msgBean.getMsg(), Toast.LENGTH_SHORT)
											.show();
								}
							}
						} catch (Exception e) {
							Toast.makeText(UHealthMsgActivity.this, "系统繁忙，请稍后重试",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();

						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.uhealth_iv_msg_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		
	}

	class MsgAdapter extends BaseAdapter {

		private Context mContext;

		public MsgAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// Reads msgBean on every call, so it must be non-null once the adapter is attached,
			// and the row count follows the current nData list.
			return msgBean.getNData().size();
		}

		@Override
		public Object getItem(int position) {
			return msgBean.getNData().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(mContext,
						R.layout.uhealth_msg_list_item, null);
				holder = new ViewHolder();
				holder.ivIcon = (ImageView) convertView
						.findViewById(R.id.uhealth_msg_lv_icon);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.uhealth_msg_lv_title);
				holder.tvSub1 = (TextView) convertView
						.findViewById(R.id.uhealth_msg_lv_sub1);
				holder.tvSub2 = (TextView) convertView
						.findViewById(R.id.uhealth_msg_lv_sub2);
				holder.tvSub3 = (TextView) convertView
						.findViewById(R.id.uhealth_msg_lv_sub3);
				holder.tvAmount = (TextView) convertView
						.findViewById(R.id.uhealth_msg_lv_amount);
				holder.tvSub_content1 = (TextView) convertView
						.findViewById(R.id.uhealth_msg_lv_sub1_content);
				holder.tvSub_content2 = (TextView) convertView
						.findViewById(R.id.uhealth_msg_lv_sub2_content);
				holder.tvSub_content3 = (TextView) convertView
						.findViewById(R.id.uhealth_msg_lv_sub3_content);
				convertView.setTag(holder);
			}
			// Type "1" hides the third subtitle, its text and the amount.
			if (msgBean.getNData().get(position).getTypId().equals("1")) {// 亲属申请
				holder.tvSub3.setVisibility(View.GONE);
				holder.tvSub_content3.setVisibility(View.GONE);
				holder.tvAmount.setVisibility(View.GONE);
				holder.ivIcon
						.setImageResource(R.drawable.uhealth_icon_msg_application_card);
			} else if (msgBean.getNData().get(position).getTypId().equals("2")) {// 挂号
				// Types "2" and "3" set these rows visible again, because a recycled row may have
				// been hidden by a type "1" message.
				holder.tvSub3.setVisibility(View.VISIBLE);
				holder.tvSub_content3.setVisibility(View.VISIBLE);
				holder.tvAmount.setVisibility(View.VISIBLE);
				holder.tvSub3.setText(msgBean.getNData().get(position).getSubc());
				holder.tvSub_content3.setText(msgBean.getNData().get(position)
						.getSubCcontent());
				// Wraps the amount in currency marks: an amount of 25 shows as "￥25元".
				holder.tvAmount.setText("￥"
						+ msgBean.getNData().get(position).getAmount() + "元");
				holder.ivIcon
						.setImageResource(R.drawable.uhealth_icon_msg_registration);
			} else if (msgBean.getNData().get(position).getTypId().equals("3")) {// 消费提醒
				holder.tvSub3.setVisibility(View.VISIBLE);
				holder.tvSub_content3.setVisibility(View.VISIBLE);
				holder.tvAmount.setVisibility(View.VISIBLE);
				holder.tvSub3.setText(msgBean.getNData().get(position).getSubc());
				holder.tvSub_content3.setText(msgBean.getNData().get(position)
						.getSubCcontent());
				holder.tvAmount.setText("￥"
						+ msgBean.getNData().get(position).getAmount() + "元");
				holder.ivIcon
						.setImageResource(R.drawable.uhealth_icon_msg_payment);
			}
			// These five fields are filled the same way for every type.
			holder.tvTitle.setText(msgBean.getNData().get(position).getTitle());
			holder.tvSub1.setText(msgBean.getNData().get(position).getSuba());
			holder.tvSub2.setText(msgBean.getNData().get(position).getSubb());
			holder.tvSub_content1.setText(msgBean.getNData().get(position)
					.getSubAcontent());
			holder.tvSub_content2.setText(msgBean.getNData().get(position)
					.getSubBcontent());

			return convertView;
		}

		class ViewHolder {
			private TextView tvTitle, tvSub1, tvSub2, tvSub3, tvAmount,
					tvSub_content1, tvSub_content2, tvSub_content3;
			private ImageView ivIcon;
		}
	}

}
