/*
 * Base fragment for screens with an auto-scrolling banner above a four-column grid. Subclasses
 * supply the banner drawables and the grid adapter, and they also receive page-change and
 * item-click events, because the fragment registers itself as both listeners. onAttach keeps the
 * host activity. onCreateView inflates the shared layout, and onActivityCreated, which runs after
 * the injected views are bound, wires the pager, indicator and grid. onResume and onPause then
 * start and stop the auto scroll.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ScrollView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ImagePagerAdapter;
import cn.garnotra.ilife.android.public_ui.AutoScrollViewPagerUtils;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightGridView;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.viewpagerindicator.IconPageIndicator;

import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

abstract class GhcAdvertiseFragment extends RoboFragment implements ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener {


    /**
     * Set in onAttach, it serves as the context for the banner adapter in onActivityCreated, which
     * runs later.
     */
    Activity activity;
    @InjectView(R.id.advertise_viewpager)
    AutoScrollViewPager viewPager;
    @InjectView(R.id.indicator)
    private IconPageIndicator indicator;
    @InjectView(R.id.content)
    WrapContentHeightGridView content;
    @InjectView(R.id.scrollview)
    private ScrollView scrollView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ghc_seeking_doctor, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scrolling stops while the fragment is not in front; onResume starts it again.
        viewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        AutoScrollViewPagerUtils.startAutoScroll(viewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化View
        List<Integer> imageIdList = getImageList();
        // 广告滚动栏
        viewPager.setAdapter(new ImagePagerAdapter(activity, imageIdList).setInfiniteLoop(true));
        // Starts in the middle of a huge range, rounded down to a multiple of the image count, so
        // the user can swipe either way. With 2 images, Integer.MAX_VALUE / 2 is 1073741823, and
        // 1073741823 % 2 is 1, so the start is 1073741822. With an empty list, the modulo throws
        // ArithmeticException.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % imageIdList.size());
        viewPager.setOnPageChangeListener(this);
        // Interval of 4000 milliseconds between automatic page turns.
        viewPager.setInterval(4000);
        viewPager.startAutoScroll();
        // 底部小点
        indicator.setIconMargin(8);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);
        // The indicator is bound to the pager but hidden, so no dots are shown.
        indicator.setVisibility(View.GONE);
        // 第一个元素
        scrollView.smoothScrollTo(0, 0);
        content.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        //设置每个item之间的间隔
        content.setVerticalSpacing(16);
        content.setPadding(16, 0, 16, 0);
        content.setHorizontalSpacing(16);
        content.setSelector(R.drawable.node);//选中的时候不要背景
        content.setClickable(true);
        content.setFocusable(true);
        content.setNumColumns(4);
        //设置适配器
        content.setAdapter(instanceAdapter());
        content.setOnItemClickListener(this);
    }

    /**
     * Banner drawable resource ids; at least one is needed for the start-position arithmetic.
     */
    protected abstract List<Integer> getImageList();

    protected abstract BaseAdapter instanceAdapter();
}
