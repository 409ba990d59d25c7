/*
 * Supplies five pager pages, of which only the third holds the telecom home fragment and the rest
 * hold blank fragments.
 */
package cn.garnotra.ilife.android.chip_life.busi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.garnotra.ilife.android.chip_life.ui.ClBlankFragment;
import cn.garnotra.ilife.android.chip_life.ui.ClTelecomHomeFragment;

import roboguice.fragment.RoboFragment;

/**
 * 电信
 */
public class ClTelecomPagerAdapter extends FragmentPagerAdapter {

	public ClTelecomPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		RoboFragment fragment;
		switch (position) {
		// Position 2 is the third page, counting from zero, and positions 0, 1, 3 and 4 get
		// ClBlankFragment.
		case 2:
			fragment = new ClTelecomHomeFragment();
			break;
		default:
			fragment = new ClBlankFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 5;
	}

}
