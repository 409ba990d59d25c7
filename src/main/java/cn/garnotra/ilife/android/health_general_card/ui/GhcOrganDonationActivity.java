/*
 * Organ donation screen built on GhcGridViewActivity. It supplies the title, a single-image list
 * and an ApplicationListAdapter of three labelled icon entries, shown in a three-column grid. The
 * page-change callbacks do nothing. A tap on any grid entry opens NullActivity, whatever its
 * position.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class GhcOrganDonationActivity extends GhcGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate returns; the content grid comes from the superclass.
        content.setNumColumns(3);
    }

    @Override
    protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<>();
        imageIdList.add(R.drawable.ad6);
        return imageIdList;
    }

    @Override
    protected BaseAdapter instanceAdapter() {
        return new ApplicationListAdapter(this, initParams());
    }

    @Override
    protected String createTitle() {
        return "器官捐献";
    }
    /**
     * The order here is the order of the grid. Positions are not used on click, so changing the
     * order changes only the layout.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("我要登记", R.drawable.wydj));
        nameValuePairs.add(new NameValuePair("各地联系方式", R.drawable.lxfs));
        nameValuePairs.add(new NameValuePair("器官捐献常见问题", R.drawable.cjwt));
        return nameValuePairs;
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
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NullActivity.class);
        startActivity(intent);
    }
}
