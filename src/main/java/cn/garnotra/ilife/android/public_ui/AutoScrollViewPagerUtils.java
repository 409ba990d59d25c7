package cn.garnotra.ilife.android.public_ui;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

/**
 * Restarts a banner's auto scroll, e.g. in onResume after onPause stopped it.
 */
public class AutoScrollViewPagerUtils {

    public static void startAutoScroll(AutoScrollViewPager viewPager) {
        viewPager.startAutoScroll();
    }
}
