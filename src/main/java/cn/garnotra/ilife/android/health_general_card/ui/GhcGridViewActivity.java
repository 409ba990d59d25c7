/*
 * Abstract base for screens that show an auto-scrolling image carousel above a four-column grid.
 * onCreate calls the three subclass hooks for the title, the carousel images and the grid adapter.
 * Page changes and grid item clicks come back through the listener interfaces the subclass must
 * implement. Auto-scroll is stopped in onPause and restarted in onResume.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ImagePagerAdapter;
import cn.garnotra.ilife.android.public_ui.AutoScrollViewPagerUtils;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightGridView;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.viewpagerindicator.IconPageIndicator;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_gridview)
public abstract class GhcGridViewActivity extends YMRoboActionBarActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.tool_bar)
    Toolbar toolbar;
    @InjectView(R.id.advertise_viewpager)
    AutoScrollViewPager viewPager;
    @InjectView(R.id.indicator)
    private IconPageIndicator indicator;
    @InjectView(R.id.scrollview)
    private ScrollView scrollView;
    @InjectView(R.id.content)
    protected WrapContentHeightGridView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the same view the injected toolbar field already holds.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText(createTitle());
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GhcGridViewActivity.this.finish();
            }
        });

        // The list must be non-empty, because its size is used as a divisor below and an empty
        // list makes that expression throw ArithmeticException.
        List<Integer> imageIdList = getImageList();

        viewPager.setAdapter(new ImagePagerAdapter(this, imageIdList).setInfiniteLoop(true));
        // Starts near the middle of the looping range at a position divisible by the image count,
        // so the carousel can scroll far in either direction. For example, with 4 images,
        // Integer.MAX_VALUE / 2 is 1073741823, which leaves a remainder of 3, so paging starts at
        // 1073741820.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % imageIdList.size());
        viewPager.setOnPageChangeListener(this);
        // The interval is in milliseconds, so the carousel advances every 4 seconds.
        viewPager.setInterval(4000);
        // start auto scroll
        viewPager.startAutoScroll();
        indicator.setIconMargin(8);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);
        // The indicator stays bound to the pager and forwards page changes, but it is hidden.
        indicator.setVisibility(View.GONE);
        // Resets the scroll view to the top.
        scrollView.smoothScrollTo(0, 0);
        content.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        content.setVerticalSpacing(16);
        // Padding and spacing are given in pixels, not density-independent units.
        content.setPadding(16, 0, 16, 0);
        content.setHorizontalSpacing(16);
        content.setSelector(R.drawable.node);
        content.setClickable(true);
        content.setFocusable(true);
        content.setNumColumns(4);
        content.setAdapter(instanceAdapter());
        content.setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        AutoScrollViewPagerUtils.startAutoScroll(viewPager);
    }

    protected abstract String createTitle();

    protected abstract List<Integer> getImageList();

    protected abstract BaseAdapter instanceAdapter();

}
