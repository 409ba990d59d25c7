/*
 * Builds a grid menu with a fixed title and six tiles. The grid base takes the title from
 * createTitle and the tiles from createItems, and forwards taps to onGridViewItemClicked, whose
 * body is empty.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.ChipLifeGridViewActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class MySocialSecurityActivity extends ChipLifeGridViewActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected List<NameValuePair> createItems() {
		// Six entries in list order. The last two share one drawable, and the first three reuse
		// the icons of the traffic grid, so those tiles differ only by label.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair("参保信息",
				R.drawable.comunity_notice));
		nameValuePairs.add(new NameValuePair("账户余额", 
				R.drawable.comunity_call_repair));
		nameValuePairs.add(new NameValuePair("医保消费明细",
				R.drawable.comunity_trade));
		
		nameValuePairs.add(new NameValuePair("退休信息",
				R.drawable.comunity_findbank));
		nameValuePairs.add(new NameValuePair("社保卡挂失",
				R.drawable.comunity_findyao));
		
		nameValuePairs.add(new NameValuePair("社保卡缴费明细",
				R.drawable.comunity_findyao));
		return nameValuePairs;
	}
	@Override
	public void onGridViewItemClicked(View view, int position,
			NameValuePair nameValuePair) {
		
	}
	@Override
	protected String createTitle() {
		return "我的社保";
	}

}
