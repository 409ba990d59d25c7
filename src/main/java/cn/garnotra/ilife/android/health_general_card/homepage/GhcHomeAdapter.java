/*
 * FragmentPagerAdapter for the health home's four pages; getItem builds a new fragment for a
 * position, and FragmentPagerAdapter asks for one only when that page has no fragment yet.
 */
package cn.garnotra.ilife.android.health_general_card.homepage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.garnotra.ilife.android.health_general_card.ui.GhcDonationFragment;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHealthyHouseKeeperFragment;
import cn.garnotra.ilife.android.health_general_card.ui.GhcPersonCenterFragment;
import cn.garnotra.ilife.android.health_general_card.ui.GhcSeekingDoctorFragment;

/**
 * The four pages of the health home, in the order of its bottom bar: 就医, 管家, 捐献, 我.
 */
public class GhcHomeAdapter extends FragmentPagerAdapter {

    public GhcHomeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new GhcSeekingDoctorFragment();
            case 1:
                return new GhcHealthyHouseKeeperFragment();
            case 2:
                return new GhcDonationFragment();
            // Position 3 lands here; the count of 4 below must match the cases so that every page
            // has a fragment.
            default:
                return new GhcPersonCenterFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
