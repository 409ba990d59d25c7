/*
 * Base screen with an auto-scrolling advert pager above a grid of entries. onCreate sets up the
 * toolbar title, the looping pager and its indicator, and the grid. Subclasses supply the title
 * and the grid adapter, and they handle grid clicks and page changes through the listener
 * interfaces. Auto-scroll stops in onPause and starts again in onResume.
 */
package cn.garnotra.ilife.android.huika.ui;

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

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Subclasses inherit this layout, so every view injected below must exist in
 * activity_ghc_gridview.
 */
@ContentView(R.layout.activity_ghc_gridview)
public abstract class HcGridViewActivity extends YMRoboActionBarActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.advertise_viewpager)
    protected AutoScrollViewPager viewPager;

    @InjectView(R.id.scrollview)
    protected ScrollView scrollView;

    @InjectView(R.id.indicator)
    protected IconPageIndicator indicator;

    @InjectView(R.id.content)//滚动内容部分
            protected WrapContentHeightGridView content;

    @InjectView(R.id.tool_bar)
    protected Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks the toolbar up again, overwriting the injected value with the same view.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText(createTitle());
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list must not be empty, because its size is used as a divisor below.
        List<Integer> imageIdList = getImageList();
        viewPager
                .setAdapter(new ImagePagerAdapter(this, imageIdList)
                        .setInfiniteLoop(true));
        // Starts near the middle of the looping range at a multiple of the list size. With three
        // images, 1073741823 % 3 is 0, so the pager starts at position 1073741823.
        viewPager
                .setCurrentItem(1073741823 - (1073741823 % imageIdList.size()));
        viewPager.setOnPageChangeListener(this);
        viewPager.setInterval(4000);
        viewPager.startAutoScroll();
        indicator.setIconMargin(8);
        // The indicator is bound after the pager has its adapter and listener, and it receives the
        // same page-change listener.
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);
        // Scrolls to the top so the advert pager is visible when the screen opens.
        scrollView.smoothScrollTo(0, 0);

        content.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        content.setVerticalSpacing(16);
        content.setPadding(16, 0, 16, 0);
        content.setHorizontalSpacing(16);
        content.setSelector(R.drawable.node);
        content.setClickable(true);
        content.setFocusable(true);
        // Four columns is the default; a subclass can change it after calling super.onCreate.
        content.setNumColumns(4);
        content.setAdapter(instanceAdapter());
        content.setOnItemClickListener(this);
    }

    /**
     * Stops the timer while the screen is hidden; onResume starts it again through
     * AutoScrollViewPagerUtils.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.viewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        AutoScrollViewPagerUtils.startAutoScroll(viewPager);
    }

    /**
     * Default advert images; subclasses can override this to show their own set.
     */
    protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.ad37);
        imageIdList.add(R.drawable.ad38);
        imageIdList.add(R.drawable.ad39);
        return imageIdList;
    }

    /**
     * Text for the toolbar title, read once in onCreate.
     */
    protected abstract String createTitle();

    /**
     * Called once in onCreate to fill the grid; its item order sets the positions used in
     * onItemClick.
     */
    protected abstract BaseAdapter instanceAdapter();

}
