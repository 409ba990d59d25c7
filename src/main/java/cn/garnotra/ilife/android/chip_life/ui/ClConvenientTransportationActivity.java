/*
 * Shows the convenient transportation screen: an auto-scrolling banner of three drawables above a
 * three-column grid of entries that open the city traffic, ETC recharge or phone recharge screens.
 * onCreate builds both parts after the toolbar, and onResume and onPause start and stop the banner
 * scrolling. The grid order from initParams and the positions in onItemClick must stay aligned,
 * since a tap is routed only by its position. The page-change callbacks are empty and only satisfy
 * the listener interface.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Intent;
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
import cn.garnotra.ilife.android.e_traffic.CityTrafficActivity;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.health_general_card.homepage.ImagePagerAdapter;
import cn.garnotra.ilife.android.public_ui.AutoScrollViewPagerUtils;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightGridView;
import cn.garnotra.ilife.android.sky_recharge.ETCChargeActivity;
import cn.garnotra.ilife.android.sky_recharge.PhoneRechargeActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_cl_convenient_transportation)
public class ClConvenientTransportationActivity extends YMRoboActionBarActivity
implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
	@InjectView(R.id.tool_bar)
	Toolbar toolbar;
	 @InjectView(R.id.advertise_viewpager)
	 private AutoScrollViewPager viewPager;
	 @InjectView(R.id.indicator)
	 private IconPageIndicator indicator;
	 @InjectView(R.id.scrollview)
	 private ScrollView scrollView;
	 @InjectView(R.id.content)
	 private WrapContentHeightGridView content;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar = (Toolbar)findViewById(R.id.tool_bar);
		TextView titleTv = (TextView)toolbar.findViewById(R.id.tool_bar_title);
		titleTv.setText("便捷交通");
		ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
		// The back button in the toolbar closes this screen with finish.
		View backView = toolbar.findViewById(R.id.ilife_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClConvenientTransportationActivity.this.finish();
			}
		});
		List<Integer> imageIdList = getImageList();
        // The adapter loops endlessly, so the start position is set near Integer.MAX_VALUE/2 and
        // lowered to a multiple of the image count, which leaves room to swipe both ways. With 3
        // images, 1073741823 is already a multiple of 3 and is kept. getImageList must not be
        // empty, since its size is the divisor.
        viewPager.setAdapter(new ImagePagerAdapter(this, imageIdList).setInfiniteLoop(true));
        //顶上去的图片
        viewPager.setCurrentItem(Integer.MAX_VALUE/2 - Integer.MAX_VALUE/2%imageIdList.size());//初始位置
        viewPager.setOnPageChangeListener(this);
        // The banner advances every 4000 ms. The indicator is attached to the same pager and
        // forwards page changes to this activity as well.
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
        //设置这个选择器，点击图标时就不会有颜色变化
        content.setSelector(R.drawable.node);
        content.setClickable(true);
        content.setFocusable(true);
        // Three columns fit the three entries of initParams in one row.
        content.setNumColumns(3);
        content.setAdapter(instanceAdapter());
        content.setOnItemClickListener(this);
	}
/**
 * Banner images, in display order; the list must hold at least one id.
 */
protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.ad34);
        imageIdList.add(R.drawable.ad35);
        imageIdList.add(R.drawable.ad36);
        return imageIdList;
    }  

@Override
protected void onResume() {
    super.onResume();
    // Scrolling restarts on each resume and stops in onPause, so the banner does not advance while
    // the screen is hidden.
    AutoScrollViewPagerUtils.startAutoScroll(viewPager);
}

@Override
protected void onPause() {
  super.onPause();
  viewPager.stopAutoScroll();
}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
    @Override
    public void onPageSelected(int arg0) {

    }
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
    protected BaseAdapter instanceAdapter() {
        return new ApplicationListAdapter(this, initParams());
    }
    /**
     * Entry order here defines the grid positions: 0 is city traffic, 1 is ETC and 2 is phone
     * recharge.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        NameValuePair p2 = new NameValuePair("城市交通", R.drawable.citytriffic);
        NameValuePair p3 = new NameValuePair("ETC", R.drawable.chongzhi);
        NameValuePair p4 = new NameValuePair("手机充值", R.drawable.shoujichongzhi);
        nameValuePairs.add(p2);
        nameValuePairs.add(p3);
        nameValuePairs.add(p4);
        return nameValuePairs;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
        // Positions outside 0 to 2 fall through the switch and do nothing.
        switch(position){
	        //城市交通
        	case 0:
        		Intent intent = new Intent(ClConvenientTransportationActivity.this, CityTrafficActivity.class);
        		startActivity(intent);
        	break;
        	//ETC充值
        	case 1:
        		Intent intent1 = new Intent(ClConvenientTransportationActivity.this, ETCChargeActivity.class);
        		startActivity(intent1);
			break;
        	//手机充值
        	case 2:
        		Intent intent2 = new Intent(ClConvenientTransportationActivity.this, PhoneRechargeActivity.class);
        		startActivity(intent2);
			break;

        }
		
	}
}
