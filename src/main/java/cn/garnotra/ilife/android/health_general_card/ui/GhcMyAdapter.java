/*
 * Supplies two pages to a FragmentPagerAdapter: appointments at position 0, and at position 1 a
 * GhcMyMeFragment given the title passed to the constructor.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import roboguice.fragment.RoboFragment;

public class GhcMyAdapter extends FragmentPagerAdapter {
    private String meFragmentTitle;

    public GhcMyAdapter(FragmentManager fm, String meFragmentTitle) {
        super(fm);
        this.meFragmentTitle = meFragmentTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment yet for a position. Any
        // position other than 1 gets a new GhcMyAppointmentFragment.
        RoboFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new GhcMyAppointmentFragment();
                break;
            case 1:
                fragment = GhcMyMeFragment.newInstance(meFragmentTitle);
                break;
            default:
                fragment = new GhcMyAppointmentFragment();
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // Fixed at two pages, so only positions 0 and 1 are requested.
        return 2;
    }
}
