/*
 * Feeds a ViewPager one page per TabInfo entry: the count and titles come from the array, and each
 * page is an ItOrderListTabFragment made from that entry's type.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.garnotra.ilife.android.intelligent_tourism.ui.ItOrderListTabFragment;

public class ItOrderViewPagerAdapter extends FragmentPagerAdapter {
    private TabInfo[] tabInfos;

    public ItOrderViewPagerAdapter(FragmentManager fm, TabInfo[] tabInfos) {
        super(fm);
        this.tabInfos = tabInfos;
    }

    /**
     * FragmentPagerAdapter asks for a fragment only when none is yet held for the position.
     */
    @Override
    public Fragment getItem(int i) {
        return ItOrderListTabFragment.newInstance(tabInfos[i].getType());
    }

    @Override
    public int getCount() {
        return tabInfos.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabInfos[position].getName();
    }
}
