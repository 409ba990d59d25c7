/*
 * Recharge screen with a back arrow that finishes the activity and a pay control that shows a
 * "调用支付宝" toast without starting a payment.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_broadcast_pay)
public class BroadCastPayActivity extends YMRoboActionBarActivity {

	@InjectView(R.id.tool_bar_title)
	private TextView title;

	@InjectView(R.id.ilife_back)
	private ImageView back;

	@InjectView(R.id.pay)
	private TextView pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initToolBar("充值");

		setListener();
	}

	/**
	 * The title is set only if the view was injected, but the back view is used without a null
	 * check.
	 */
	private void initToolBar(String subTitle) {
		if (null != title) {
			title.setText(subTitle);
		}

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BroadCastPayActivity.this.finish();
			}
		});


	}

	private void setListener(){
		// The click only shows a toast; no request or payment is made here.
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(BroadCastPayActivity.this,"调用支付宝",Toast.LENGTH_SHORT).show();
			}
		});
	}
}
