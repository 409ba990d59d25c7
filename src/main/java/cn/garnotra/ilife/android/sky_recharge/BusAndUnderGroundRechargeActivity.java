/*
 * Supplies the bus and metro recharge page to SkyRechargeGridViewActivity: three labeled grid
 * entries, a title, three advertisement images, and a click handler. The handler opens a screen
 * chosen by grid position and passes a "city" extra of 1, 2 or 3.
 */
package cn.garnotra.ilife.android.sky_recharge;

import android.content.Intent;
import android.os.Bundle;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class BusAndUnderGroundRechargeActivity extends SkyRechargeGridViewActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	protected List<NameValuePair> createItems()
	{
		// The order of the list sets the grid positions used in onGridViewItemClicked: 0 is the
		// first entry, 1 the second, and 2 the third.
		List<NameValuePair> namevalues = new ArrayList<NameValuePair>();
		namevalues.add(new NameValuePair("成都公交充值",R.drawable.tftcz_sky));
		namevalues.add(new NameValuePair("绵州通充值",R.drawable.mztcz_sky));
		namevalues.add(new NameValuePair("遂州通充值",R.drawable.sztcz_sky));
		return namevalues;
	}

	@Override
	protected String createTitle()
	{
		return "公交地铁充值";
	}

	@Override
	protected int[] getPicRes()
	{
		return new int[]
		{  R.drawable.ad27,R.drawable.ad28,R.drawable.ad29};
	}
	
	@Override
	public void onGridViewItemClicked(android.view.View parent, int postion, NameValuePair nameValuePair) {
		// Only position 1 opens CityBusChargeActivity; positions 0 and 2 open NullActivity, and
		// any other position does nothing.
		if (postion == 0) {
			Intent intent = new Intent(this, NullActivity.class);
			intent.putExtra("city", 1);
			startActivity(intent);
		} else if (postion == 1) {
			Intent intent = new Intent(this, CityBusChargeActivity.class);
			intent.putExtra("city", 2);
			startActivity(intent);
		} else if (postion == 2) {
			Intent intent = new Intent(this, NullActivity.class);
			intent.putExtra("city", 3);
			startActivity(intent);
		} 
	}

}
