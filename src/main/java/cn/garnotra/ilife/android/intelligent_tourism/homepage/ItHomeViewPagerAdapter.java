/*
 * Supplies four home pages to a ViewPager: the goods filtered by the starting type and keyword,
 * the unfiltered goods, the cart and the order list.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItCartFragment;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItOrderFragment;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItProductFragment;

/**
 * The pages of the shop home: 0 the goods asked for, 1 all goods around the scenic spot, 2 the
 * cart, 3 the orders.
 */
public class ItHomeViewPagerAdapter extends FragmentPagerAdapter {
    private final AvailableGoodsType initType;
    private final String keyWord;

    public ItHomeViewPagerAdapter(FragmentManager fm, AvailableGoodsType initType, String keyWord) {
        super(fm);
        this.initType = initType;
        this.keyWord = keyWord;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when a page's fragment does not exist yet. Each
        // position's fragment is therefore created once and then reused.
        switch (position) {
            case 0:
                return ItProductFragment.newInstance(initType, keyWord);
            case 1:
                return ItProductFragment.newInstance(null, "");
            case 2:
                return new ItCartFragment();
            // The default branch serves position 3 and any other index.
            default:
                return new ItOrderFragment();
        }
    }

    @Override
    public int getCount() {
        // This count must match the positions handled in getItem.
        return 4;
    }
}
