/*
 * Supplies a grid screen with a fixed title and three labelled icon tiles. The base grid activity
 * calls createItems and createTitle to build the page and reports taps through
 * onGridViewItemClicked, which here takes no action.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.ChipLifeGridViewActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class CommunityPayActivity extends ChipLifeGridViewActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected List<NameValuePair> createItems() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair("账号绑定",
				R.drawable.gridview_logo_1));
		nameValuePairs.add(new NameValuePair("自动代扣设置", 
				R.drawable.gridview_logo_2));
		nameValuePairs.add(new NameValuePair("缴费记录",
				R.drawable.gridview_logo_3));
		return nameValuePairs;
	}
	@Override
	public void onGridViewItemClicked(View view, int position,
			NameValuePair nameValuePair) {
		
	}
	@Override
	protected String createTitle() {
		return "社区缴费";
	}

}
