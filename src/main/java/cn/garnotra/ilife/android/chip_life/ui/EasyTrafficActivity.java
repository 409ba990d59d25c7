/*
 * Defines a grid menu with a fixed title and three tiles. The shared grid base asks createTitle
 * for the header and createItems for the tiles, and delivers taps to onGridViewItemClicked, which
 * is empty, so tapping a tile does nothing.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.ChipLifeGridViewActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class EasyTrafficActivity extends ChipLifeGridViewActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected List<NameValuePair> createItems() {
		// Each pair holds a label and a drawable id; the icons reuse community drawables, so
		// changing those resources changes this grid too.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair("城市交通",
				R.drawable.comunity_notice));
		nameValuePairs.add(new NameValuePair("ETC", 
				R.drawable.comunity_call_repair));
		nameValuePairs.add(new NameValuePair("手机充值",
				R.drawable.comunity_trade));
		return nameValuePairs;
	}
	@Override
	public void onGridViewItemClicked(View view, int position,
			NameValuePair nameValuePair) {
		
	}
	@Override
	protected String createTitle() {
		return "便捷交通";
	}

}
