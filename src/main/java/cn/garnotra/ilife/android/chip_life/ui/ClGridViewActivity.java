/*
 * Abstract base screen pairing an auto-scrolling banner with a grid of entries. Subclasses supply
 * the toolbar title through createTitle and the grid adapter through instanceAdapter, both called
 * from onCreate. Subclasses must also implement the tap and page-change callbacks, which are wired
 * to the grid and banner here. Banner scrolling starts in onCreate and onResume and stops in
 * onPause.
 */
package cn.garnotra.ilife.android.chip_life.ui;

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
 * 一个列表和轮播界面
 */
@ContentView(R.layout.activity_ghc_gridview)
public abstract class ClGridViewActivity extends YMRoboActionBarActivity implements ViewPager.OnPageChangeListener,
		AdapterView.OnItemClickListener {
    @InjectView(R.id.tool_bar)
    protected Toolbar toolbar;
    @InjectView(R.id.advertise_viewpager)
    protected	AutoScrollViewPager viewPager;
    @InjectView(R.id.indicator)
    protected	IconPageIndicator indicator;
    @InjectView(R.id.scrollview)
    protected ScrollView scrollView;
    @InjectView(R.id.content)
    protected WrapContentHeightGridView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The toolbar gets the pink color, the subclass title, and a back button that finishes the
		// activity.
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.pink_home_cl));
		TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
		titleTv.setText(createTitle());
		View backView = toolbar.findViewById(R.id.ilife_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClGridViewActivity.this.finish();
			}
		});

		// The looping start is Integer.MAX_VALUE/2 lowered to a multiple of the image count, which
		// is 1073741823 for 3 images. getImageList must return at least one id, because its size
		// is the divisor.
		List<Integer> imageIdList = getImageList();
		viewPager.setAdapter(new ImagePagerAdapter(this, imageIdList)
				.setInfiniteLoop(true));
		// 顶上去的图片
		viewPager
				.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2
						% imageIdList.size());// 初始位置
		viewPager.setOnPageChangeListener(this);
		viewPager.setInterval(4000);
		viewPager.startAutoScroll();
		indicator.setIconMargin(8);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(this);
		scrollView.smoothScrollTo(0, 0);

		content.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		content.setVerticalSpacing(16);
		content.setPadding(16, 0, 16, 0);
		content.setHorizontalSpacing(16);
		content.setSelector(R.drawable.node);
		content.setClickable(true);
		content.setFocusable(true);
		// Four columns is the default; a subclass can change it after calling super.onCreate, as
		// ClElectricBuisnessOnline does.
		content.setNumColumns(4);
		// instanceAdapter runs inside onCreate, so a subclass adapter cannot rely on fields the
		// subclass sets after super.onCreate returns.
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

    /**
     * Default banner images; subclasses may override this, but the list must not be empty.
     */
    protected List<Integer> getImageList() {
		List<Integer> imageIdList = new ArrayList<Integer>();
		imageIdList.add(R.drawable.cx);
		imageIdList.add(R.drawable.lc);
		imageIdList.add(R.drawable.yyt);
		return imageIdList;
	}
	protected abstract String createTitle();
	protected abstract BaseAdapter instanceAdapter();
}
