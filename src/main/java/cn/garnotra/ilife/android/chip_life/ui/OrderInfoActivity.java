/*
 * Displays one order passed in by the caller. onCreate sets the toolbar title and back action,
 * initData takes an OrderInfo from the "info" extra, and initView copies its fields into the
 * injected text views. The order of these calls matters, since initView reads the info field that
 * initData fills; without the extra, every view keeps its layout default.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.OrderInfo;
import cn.garnotra.ilife.android.chip_life.utils.TimeUtil;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_order_info)
public class OrderInfoActivity extends YMRoboActionBarActivity{

	@InjectView(R.id.tool_bar_title)
	private TextView title;
	@InjectView(R.id.ilife_back)
	private ImageView back;
	
	@InjectView(R.id.order_type)
	private TextView orderTypeTv;
	@InjectView(R.id.order_num)
	private TextView orderNumTv;
	@InjectView(R.id.pay_date)
	private TextView payDateTv;
	@InjectView(R.id.pay_status)
	private TextView payStatusTv;
	@InjectView(R.id.pay_fee)
	private TextView payMoneyTv;
	@InjectView(R.id.account_num)
	private TextView accountIdTv;
	@InjectView(R.id.name)
	private TextView accountNameTv;
	
	private OrderInfo info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initToolBar("订单详情");
		initData();
		initView();
	}
	
	private void initData(){
		
		if(getIntent().getExtras() != null){
			// The value under "info" must be an OrderInfo; any other type throws
			// ClassCastException.
			info = (OrderInfo) (getIntent().getExtras().get("info"));
		}
		
	}
	
	private void initView(){
		if(info != null){
			orderTypeTv.setText(info.getPayResultDsc());
			orderNumTv.setText(info.getPayAccept());
			accountIdTv.setText(info.getCardID());
			accountNameTv.setText(info.getCardName());
			payMoneyTv.setText(info.getPayMoney());
			payStatusTv.setText(info.getPayResult());
			// Only the pay date is converted for display, by TimeUtil; the other fields are shown
			// as returned.
			payDateTv.setText(TimeUtil.getInstance().getTime(info.getPayDate()));
		}
	}
	
	private void initToolBar(String titleText){	
		// ilife_back must be present in the layout, since back is used without a null check.
		if(title!=null){
			title.setText(titleText);
		}		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderInfoActivity.this.finish();
			}
		});		
	}
}
