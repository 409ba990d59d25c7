/*
 * Builds a tourism home screen with three parts: an endlessly looping, auto-scrolling banner of
 * drawable images with an icon indicator, a five-column grid of ten service shortcuts, and a
 * bottom tab bar. onCreate wires all views after super.onCreate has inflated and injected them,
 * and the activity itself is the listener for the pager, the grid and the tab bar. Each grid tap
 * and tab selection builds an Intent, mostly for ItHomePageVer2Activity with a goods type, title,
 * keyword or page offset in its extras. Auto-scroll is stopped in onPause and restarted in
 * onResume, which also reselects the first tab.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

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
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.health_general_card.homepage.ImagePagerAdapter;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType;
import cn.garnotra.ilife.android.public_ui.AutoScrollViewPagerUtils;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.bottom_bar.BottomTextViewGroup;
import cn.garnotra.ilife.android.public_ui.bottom_bar.OnBottomTextViewSelectedInterface;
import cn.garnotra.ilife.android.public_ui.bottom_bar.SelectableBottomTextView;
import cn.garnotra.ilife.android.public_ui.map.MapLocationActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightGridView;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 这个Activity是智游首页版本2
 */

@ContentView(R.layout.activity_it_home_ver2)
public class ItHomeVer2Activity extends YMRoboActionBarActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnBottomTextViewSelectedInterface {

    @InjectView(R.id.tool_bar)
    protected Toolbar toolbar;
    @InjectView(R.id.advertise_viewpager)
    protected AutoScrollViewPager viewPager;
    @InjectView(R.id.content)
    protected WrapContentHeightGridView content;
    @InjectView(R.id.indicator)
    protected IconPageIndicator indicator;
    @InjectView(R.id.scrollview)
    protected ScrollView scrollView;
    @InjectView(R.id.bottombar)
    private BottomTextViewGroup bottomBar;
    @InjectView(R.id.ad_bar)
    private View adBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //工具条初始化
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        //设置工具条背景颜色
        toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));
        // The title comes from createTitle, so a subclass can change it without touching this
        // setup.
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText(createTitle());
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItHomeVer2Activity.this.finish();
            }
        });
        // This second color replaces the one set above and is the one the toolbar keeps.
        toolbar.setBackgroundColor(getResources().getColor(R.color.it_color));
        //广告初始化
        List<Integer> imageIdList = getImageList();
        viewPager.setAdapter(new ImagePagerAdapter(this, imageIdList).setInfiniteLoop(true));
        // Starts near the middle of the int range, rounded down to a multiple of the image count,
        // so the banner can be swiped far in both directions; with two images, 1073741823 -
        // 1073741823 % 2 = 1073741822. getImageList must return at least one id, because an empty
        // list makes the modulo divide by zero and throw.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % imageIdList.size());
        viewPager.setOnPageChangeListener(this);
        viewPager.setInterval(4000);
        viewPager.startAutoScroll();
        indicator.setIconMargin(6);
        indicator.setViewPager(viewPager);
        // The activity is also registered as page listener on the indicator after setViewPager
        // ties the indicator to the pager; its three page callbacks are empty.
        indicator.setOnPageChangeListener(this);
        //页面参数初始化
        scrollView.smoothScrollTo(0, 0);
        content.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        content.setVerticalSpacing(0);
        content.setPadding(8, 0, 8, 0);
        content.setHorizontalSpacing(8);
        content.setSelector(R.drawable.node);
        content.setClickable(true);
        content.setFocusable(true);
        // Five columns with the ten entries from initParams give two rows of five.
        content.setNumColumns(5);
        content.setAdapter(instanceAdapter());
        content.setOnItemClickListener(this);
        //底部栏初始化
        bottomBar.setOnBottomTextViewSelectedInterface(this);
        // The ad bar opens the ticket list with a fixed search keyword and the title "享智游".
        adBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ItHomeVer2Activity.this, ItHomePageVer2Activity.class);
                intent.putExtra("initType", AvailableGoodsType.TICKET);
                intent.putExtra("keyWord", "神仙");
                intent.putExtra("title", "享智游");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here and restarting in onResume keeps the banner from scrolling while the
        // screen is hidden.
        viewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        AutoScrollViewPagerUtils.startAutoScroll(viewPager);
        // Selects tab 0 each time the screen returns; if this reaches
        // onBottomTextViewSelectedInterface as position 0, its default branch starts no other
        // screen.
        bottomBar.performClick(0);
    }

    /**
     * Protected factory for the grid adapter; it wraps the ten entries from initParams in an
     * ApplicationListAdapter.
     */
    protected BaseAdapter instanceAdapter() {
        return new ApplicationListAdapter(this, initParams());
    }

    /**
     * Entry order is the grid order, and onItemClick switches on that same index, so adding,
     * removing or reordering an entry here means moving the matching case there.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("旅游", R.drawable.it_jqmp));
        nameValuePairs.add(new NameValuePair("特产", R.drawable.it_tc));
        nameValuePairs.add(new NameValuePair("定制", R.drawable.it_lvdz));
        nameValuePairs.add(new NameValuePair("住宿", R.drawable.yyxx));
        nameValuePairs.add(new NameValuePair("好吃嘴", R.drawable.it_hcz));
        nameValuePairs.add(new NameValuePair("景点", R.drawable.jyyd));
        nameValuePairs.add(new NameValuePair("租车", R.drawable.csjt));
        nameValuePairs.add(new NameValuePair("保险", R.drawable.it_gwc));
        nameValuePairs.add(new NameValuePair("加油站", R.drawable.it_jyz));
        nameValuePairs.add(new NameValuePair("导游", R.drawable.jsyyy));
        return nameValuePairs;
    }

    protected String createTitle() {
        return "享智游";
    }

    /**
     * Banner images for the pager; the list must not be empty because of the start-position
     * arithmetic in onCreate.
     */
    protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<>();
        imageIdList.add(R.drawable.ad_xzy1);
        imageIdList.add(R.drawable.ad_xzy2);
        return imageIdList;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Cases follow initParams: 0 travel (TICKET), 1 specialties (SHOPPING), 2 customised
        // travel in its own activity, 3 lodging (HOTEL), 4 food (Catering), 5 sights (SCIENCES), 6
        // car rental (CAR), 7 insurance as a SHOPPING search, 8 a map of nearby petrol stations;
        // 9, the guide entry, and any other index fall through to NullActivity.
        switch (position) {
            case 0:
                Intent intent = new Intent(this, ItHomePageVer2Activity.class);
                intent.putExtra("initType", AvailableGoodsType.TICKET);
                intent.putExtra("title", "旅游");
                startActivity(intent);
                break;

            case 1:
                Intent intentPC = new Intent(this, ItHomePageVer2Activity.class);
                intentPC.putExtra("initType", AvailableGoodsType.SHOPPING);
                intentPC.putExtra("title", "特产");
                startActivity(intentPC);
                break;
            case 2:
                Intent intentCustomized = new Intent(this, ItCustomizedTravelActivity.class);
                startActivity(intentCustomized);
                break;
            case 3:
                Intent intentHotel = new Intent(this, ItHomePageVer2Activity.class);
                intentHotel.putExtra("initType", AvailableGoodsType.HOTEL);
                intentHotel.putExtra("title", "住宿");
                startActivity(intentHotel);
                break;
            case 4:
                Intent intentFood = new Intent(this, ItHomePageVer2Activity.class);
                intentFood.putExtra("initType", AvailableGoodsType.Catering);
                intentFood.putExtra("title", "好吃嘴");
                startActivity(intentFood);
                break;
            case 5:
                Intent intentTicket = new Intent(this, ItHomePageVer2Activity.class);
                intentTicket.putExtra("initType", AvailableGoodsType.SCIENCES);
                intentTicket.putExtra("title", "景点");
                startActivity(intentTicket);
                break;
            case 6:
                Intent intentCar = new Intent(this, ItHomePageVer2Activity.class);
                intentCar.putExtra("initType", AvailableGoodsType.CAR);
                intentCar.putExtra("title", "租车");
                startActivity(intentCar);
                break;
            case 7:
                Intent intentInsurance = new Intent(this, ItHomePageVer2Activity.class);
                intentInsurance.putExtra("initType", AvailableGoodsType.SHOPPING);
                // Unlike the other list cases, this one passes a search keyword instead of a
                // title.
                intentInsurance.putExtra("keyWord", "保险");
                startActivity(intentInsurance);
                break;
            case 8:
                Intent intentMapLocation = new Intent(this, MapLocationActivity.class);
                // The map screen receives the point-of-interest type to search, its title, and a
                // color resource id for its bar.
                intentMapLocation.putExtra("POI_TYPE_STRING", "加油站");
                intentMapLocation.putExtra("TITLE", "附近加油站");
                intentMapLocation.putExtra("BAR_COLOR", R.color.no_data);
                startActivity(intentMapLocation);
                break;
            default:
                Intent start = new Intent(this, NullActivity.class);
                startActivity(start);
                break;
        }
    }

    /**
     * These three page callbacks do nothing; they exist only to satisfy
     * ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {

    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onBottomTextViewSelectedInterface(final int id, final int position, final SelectableBottomTextView selectableBottomTextView) {
        // Tabs 1 to 3 reopen ItHomePageVer2Activity with the fixed title and a pageOffset equal to
        // the tab position; tab 0 and any other position do nothing.
        switch (position) {
            case 1:
                Intent intentHotel = new Intent(this, ItHomePageVer2Activity.class);
                intentHotel.putExtra("title", "享智游");
                intentHotel.putExtra("pageOffset", 1);
                startActivity(intentHotel);
                break;
            case 2:
                Intent intentFood = new Intent(this, ItHomePageVer2Activity.class);
                intentFood.putExtra("title", "享智游");
                intentFood.putExtra("pageOffset", 2);
                startActivity(intentFood);
                break;
            case 3:
                Intent intentScience = new Intent(this, ItHomePageVer2Activity.class);
                intentScience.putExtra("title", "享智游");
                intentScience.putExtra("pageOffset", 3);
                startActivity(intentScience);
                break;
            default:
                break;
        }
    }

}
