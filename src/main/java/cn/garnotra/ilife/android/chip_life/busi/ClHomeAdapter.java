/*
 * Supplies the three pages of a pager, creating a new fragment for each position: home, me and
 * more.
 */
package cn.garnotra.ilife.android.chip_life.busi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.garnotra.ilife.android.chip_life.ui.ClHomeFragment;
import cn.garnotra.ilife.android.chip_life.ui.ClMeFragment;
import cn.garnotra.ilife.android.chip_life.ui.ClMoreFragment;

import roboguice.fragment.RoboFragment;

public class ClHomeAdapter extends FragmentPagerAdapter {

	public ClHomeAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		RoboFragment fragment;
		// Positions outside zero to two fall back to the home fragment.
		switch (position) {
		case 0:
			fragment = new ClHomeFragment();
			break;
		case 1:
			fragment = new ClMeFragment();
			break;
		case 2:
			fragment = new ClMoreFragment();
			break;
		default:
			fragment = new ClHomeFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

}
