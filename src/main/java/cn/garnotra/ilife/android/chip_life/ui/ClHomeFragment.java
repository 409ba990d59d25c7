/*
 * Builds a home screen fragment with an auto-scrolling advert carousel above a four-column grid of
 * eight service tiles. onAttach keeps the host activity, onCreateView inflates the layout whose
 * views are injected into the annotated fields, and onActivityCreated wires up the carousel, its
 * icon indicator and the grid. Auto-scroll is stopped in onPause and started again in onResume.
 * Tile taps come back to onItemClick, whose positions follow the order in which initParams adds
 * the pairs, not the order in which it creates them.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.health_general_card.homepage.ImagePagerAdapter;
import cn.garnotra.ilife.android.public_ui.AutoScrollViewPagerUtils;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightGridView;
import cn.garnotra.ilife.android.tool.CheckAppInstalled;
import cn.garnotra.ilife.android.tool.DownloadDialog;
import cn.garnotra.ilife.android.tool.GoOtherApp;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class ClHomeFragment extends RoboFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    /**
     * Host activity saved in onAttach and used as the context for adapters and intents, so it is
     * only set once the fragment has been attached.
     */
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cl_home, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel timer while the fragment is out of the foreground; onResume starts it
        // again.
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

        List<Integer> imageIdList = getImageList();
        // setInfiniteLoop(true) returns the adapter, which is why it can be chained inside
        // setAdapter.
        viewPager.setAdapter(new ImagePagerAdapter(activity, imageIdList).setInfiniteLoop(true));
        // Starts near the middle of the int range so the user can swipe either way for a very long
        // time. The start is a multiple of the list size, so it lands at the beginning of a whole
        // cycle: with three images, 1073741823 % 3 is 0, so the start item is 1073741823. An empty
        // image list would make the modulo throw ArithmeticException.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2
                - (Integer.MAX_VALUE / 2) % imageIdList.size());
        viewPager.setOnPageChangeListener(this);
        // Advances the carousel every 4000 ms.
        viewPager.setInterval(4000);
        viewPager.startAutoScroll();

        indicator.setIconMargin(8);
        // The indicator is bound to the same pager and given this fragment as its listener too, so
        // both report to the empty page callbacks below.
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);

        // Scrolls the outer scroll view back to the top so the carousel is seen first.
        scrollView.smoothScrollTo(0, 0);
        content.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        content.setVerticalSpacing(16);//item之间竖向间距
        // Spacing and padding here are raw pixel values, not dp.
        content.setPadding(16, 0, 16, 0);
        content.setHorizontalSpacing(16); //Item之间横向间距
        content.setSelector(R.drawable.node);
        content.setClickable(true);
        content.setFocusable(true);
        content.setNumColumns(4);//列数
        // Eight tiles at four columns give two rows.
        content.setAdapter(instanceAdapter());
        content.setOnItemClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 循环播放的图片集合
     */
    protected List<Integer> getImageList() {
        // Drawable ids for the carousel, in display order. The list must not be empty, because
        // onActivityCreated divides by its size.
        List<Integer> images = new ArrayList<Integer>();
        images.add(R.drawable.ad34);
        images.add(R.drawable.ad35);
        images.add(R.drawable.ad36);

        return images;
    }

    protected BaseAdapter instanceAdapter() {
        // The tiles come from initParams and are shown in the order they were added to the list.
        return new ApplicationListAdapter(activity, initParams());
    }

    private List<NameValuePair> initParams() {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        NameValuePair nameValuePair1 = new NameValuePair("社区缴费", R.drawable.shequjiaofei);
        NameValuePair nameValuePair2 = new NameValuePair("社区在线", R.drawable.shequzaixian);
        NameValuePair nameValuePair3 = new NameValuePair("周边消费", R.drawable.zhoubianxiaofei);
        NameValuePair nameValuePair4 = new NameValuePair("食品溯源", R.drawable.shipinsuyuan);
        NameValuePair nameValuePair5 = new NameValuePair("电信业务", R.drawable.dianxinyewu);
        NameValuePair nameValuePair6 = new NameValuePair("老幼看护", R.drawable.laoyoukanhu);
        NameValuePair nameValuePair7 = new NameValuePair("社区医疗", R.drawable.shequyiliao);
        NameValuePair nameValuePair8 = new NameValuePair("便捷交通", R.drawable.bianjiejiaotong);

        // Only the add order counts. Positions 0 to 7 become medical, care, food tracing,
        // transport, payment, online, nearby spending and telecom, which is what onItemClick
        // matches.
        nameValuePairs.add(nameValuePair7);//社区医疗
        nameValuePairs.add(nameValuePair6);//老幼看护
        nameValuePairs.add(nameValuePair4);//食品溯源
        nameValuePairs.add(nameValuePair8);//便捷交通

        nameValuePairs.add(nameValuePair1);//社区缴费
        nameValuePairs.add(nameValuePair2);//社区在线
        nameValuePairs.add(nameValuePair3);//周边消费
        nameValuePairs.add(nameValuePair5);//电信业务

        return nameValuePairs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 4 (community payment) and 6 (nearby spending) have no case, so they, like any
        // other unmatched position, open NullActivity.
        switch (position) {
            case 0: {//社区医疗
                Intent communityHospitalIntent = new Intent(activity, CommunityHospitalActivity.class);
                startActivity(communityHospitalIntent);
                break;
            }
            case 1: {//老幼看护
                Intent lyIntent = new Intent(activity, LookAfterOldAndYoungActivity.class);
                startActivity(lyIntent);
                break;
            }
            case 2: {//食品溯源
                // Launches the other app's splash activity if its package is installed; otherwise
                // shows a download dialog built with the ILifeConstants link.
                if (CheckAppInstalled.isAvilible(getActivity(), "com.inesa.ie.app")) {
                    GoOtherApp.goOtherActivity(getActivity(), "com.inesa.ie.app", "com.inesa.inesasmart.SplashActivity");
                } else {
                    DownloadDialog mdialog = new DownloadDialog(getActivity(), ILifeConstants.SHIPINSUYUAN, "", "点击下载食品溯源");
                    mdialog.show();
                }
                break;
            }
            case 3: {//便捷交通
                Intent bianjieIntent = new Intent(activity, ClConvenientTransportationActivity.class);
                startActivity(bianjieIntent);
                break;
            }
            case 5: {//社区在线
                Intent zaixianIntent = new Intent(activity, CommunityOnlineActivity.class);
                startActivity(zaixianIntent);
                break;
            }
            case 7: {//电信业务
                Intent dianxinIntent = new Intent(activity, ClTelecomBusiActivity.class);
                startActivity(dianxinIntent);
                break;
            }
            default: {
                Intent nullIntent = new Intent(activity, NullActivity.class);
                startActivity(nullIntent);
                break;
            }
        }
    }

    /**
     * These fields are filled from the inflated layout and are only touched in onActivityCreated,
     * onPause and onResume, which all run after onCreateView.
     */
    @InjectView(R.id.advertise_viewpager)
    private AutoScrollViewPager viewPager;
    @InjectView(R.id.indicator)
    private IconPageIndicator indicator;
    @InjectView(R.id.scrollview)
    private ScrollView scrollView;
    @InjectView(R.id.content)
    private WrapContentHeightGridView content;

    private AlertDialog alertDialog;

}
